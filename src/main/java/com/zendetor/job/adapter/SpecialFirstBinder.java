package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.SpecialFirstBean;

public class SpecialFirstBinder extends QuickItemBinder<SpecialFirstBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_special_first;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SpecialFirstBean data) {
        holder.setText(R.id.tv_name, data.getName());
    }
}
