package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.IconBean;

public class IconBinder extends QuickItemBinder<IconBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_icon;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, IconBean data) {
        holder.setText(R.id.tv_title, data.getTitle());
    }
}
