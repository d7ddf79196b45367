package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.SpecialBean;

public class SpecialBinder extends QuickItemBinder<SpecialBean.Items> {
    @Override
    public int getLayoutId() {
        return R.layout.item_special;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SpecialBean.Items data) {
        holder.setText(R.id.tv_name, data.getName());
    }
}
