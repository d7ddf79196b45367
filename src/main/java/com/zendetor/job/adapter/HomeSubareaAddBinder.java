/*
 * Shows the trailing add tile with a fixed label, since its bean carries no data.
 */
package com.zendetor.job.adapter;

import com.zendetor.job.R;
import com.zendetor.job.bean.HomeSubareaAddBean;

public class HomeSubareaAddBinder extends TextItemBinder<HomeSubareaAddBean> {
    public HomeSubareaAddBinder() {
        super(R.layout.item_subarea_add, add -> "+ 添加");
    }
}
