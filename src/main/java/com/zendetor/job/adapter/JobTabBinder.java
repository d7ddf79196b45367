/*
 * Rebuilds the tab row only when the holder is bound to a different JobTabBean instance, using the
 * TabLayout's tag to remember which bean it was built for.
 */
package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobTabBean;
import com.zendetor.job.bean.TabSelectBusBean;

// The inline tab row of the job list. Choosing a tab posts TabSelectBusBean with its position; the
// tabs are built once per JobTabBean, and building them selects the first tab, which posts too.
public class JobTabBinder extends QuickItemBinder<JobTabBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_job_tab;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, JobTabBean data) {
        TabLayout tab = holder.getView(R.id.tab);
        // Compared by identity: binding the same bean again keeps the current tabs and selection.
        if (tab.getTag() == data) {
            return;
        }
        // A null tag marks a fresh view, so the listener is added once per view even when the view
        // is rebound to another bean.
        if (tab.getTag() == null) {
            tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab t) {
                    LiveEventBus.get(TabSelectBusBean.class).post(new TabSelectBusBean(t.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab t) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab t) {
                    // A tap on the tab that is already chosen posts its position again.
                    onTabSelected(t);
                }
            });
        }
        tab.setTag(data);
        tab.removeAllTabs();
        // Positions follow the order tabs are added, e.g. with immediate hidden and the rest
        // shown, latest is position 0 and interest position 2.
        if (data.isShowImmediate()) tab.addTab(tab.newTab().setText("急聘"));
        if (data.isShowLatest()) tab.addTab(tab.newTab().setText("最新"));
        if (data.isShowNearBy()) tab.addTab(tab.newTab().setText("附近"));
        if (data.isShowInterest()) tab.addTab(tab.newTab().setText("感兴趣"));
    }
}
