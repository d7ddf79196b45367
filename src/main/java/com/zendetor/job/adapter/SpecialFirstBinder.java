/*
 * Shows the first topic by its name, in its own item_special_first layout.
 */
package com.zendetor.job.adapter;

import com.zendetor.job.R;
import com.zendetor.job.bean.SpecialFirstBean;

public class SpecialFirstBinder extends TextItemBinder<SpecialFirstBean> {
    public SpecialFirstBinder() {
        super(R.layout.item_special_first, SpecialFirstBean::getName);
    }
}
