/*
 * Shows the site's urgent jobs in a full-screen list built in code. A BinderAdapter draws each
 * ImmediateJobBean.Items with an ImmediateJobBinder. The screen subscribes to the view model's
 * urgent-job LiveData, then asks the server for the first page.
 */
package com.zendetor.job.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.ImmediateJobBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.ImmediateJobBean;

// All urgent jobs of the site.
public class ImmediateJobListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BinderAdapter adapter = new BinderAdapter();
        adapter.addItemBinder(ImmediateJobBean.Items.class, new ImmediateJobBinder());
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getImmediateJobLiveData().observe(this, resource -> {
            // Only a successful Resource replaces the list; a failure is ignored and the list
            // stays as it was.
            if (resource.success) {
                adapter.setList(resource.data.getItems());
            }
        });
        // Page 1 with 50 items; no later page is ever requested, so jobs beyond the first 50 are
        // not shown.
        viewModel.getImmediateJob(1, 50);
    }
}
