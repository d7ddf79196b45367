/*
 * Shows each subarea tile by its name, in the item_subarea layout.
 */
package com.zendetor.job.adapter;

import com.zendetor.job.R;
import com.zendetor.job.bean.HomeSubareaBean;

public class HomeSubareaBinder extends TextItemBinder<HomeSubareaBean> {
    public HomeSubareaBinder() {
        super(R.layout.item_subarea, HomeSubareaBean::getName);
    }
}
