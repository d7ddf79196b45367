package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobBean;

// One job row: its title, then company, salary and, for nearby jobs, the distance.
public class JobItemBinder extends QuickItemBinder<JobBean.Items> {
    @Override
    public int getLayoutId() {
        return R.layout.item_job;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, JobBean.Items data) {
        holder.setText(R.id.tv_title, data.getTitle()).setText(R.id.tv_info, data.getInfo());
    }
}
