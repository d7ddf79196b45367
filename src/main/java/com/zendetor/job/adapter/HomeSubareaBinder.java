package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.HomeSubareaBean;

public class HomeSubareaBinder extends QuickItemBinder<HomeSubareaBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_subarea;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeSubareaBean data) {
        holder.setText(R.id.tv_name, data.getName());
    }
}
