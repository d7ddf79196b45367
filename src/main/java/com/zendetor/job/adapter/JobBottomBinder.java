/*
 * Picks a job section's footer text from its bean and binds it into one text view; text is static
 * and needs no holder.
 */
package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobBottomBean;

// The row after a job section: "more" (type 1), or the section's placeholder (type 2).
public class JobBottomBinder extends QuickItemBinder<JobBottomBean> {
    private static final String[] PLACEHOLDERS = {"", "暂无急聘职位", "暂无最新职位", "开启定位，查看附近职位", "添加感兴趣的岗位分类"};

    @Override
    public int getLayoutId() {
        return R.layout.item_job_bottom;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, JobBottomBean data) {
        holder.setText(R.id.tv_text, text(data));
    }

    public static String text(JobBottomBean data) {
        // Any type other than 1 takes the placeholder for job, e.g. JobBottomBean(3, 2) gives
        // PLACEHOLDERS[3]; index 0 holds an empty string.
        return data.getType() == 1 ? "查看更多" : PLACEHOLDERS[data.getJob()];
    }
}
