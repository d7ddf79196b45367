/*
 * Shows each topic item by its name, in the item_special layout.
 */
package com.zendetor.job.adapter;

import com.zendetor.job.R;
import com.zendetor.job.bean.SpecialBean;

public class SpecialBinder extends TextItemBinder<SpecialBean.Items> {
    public SpecialBinder() {
        super(R.layout.item_special, SpecialBean.Items::getName);
    }
}
