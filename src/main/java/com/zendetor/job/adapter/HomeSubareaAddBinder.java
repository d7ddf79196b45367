package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.HomeSubareaAddBean;

public class HomeSubareaAddBinder extends QuickItemBinder<HomeSubareaAddBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_subarea_add;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeSubareaAddBean data) {
    }
}
