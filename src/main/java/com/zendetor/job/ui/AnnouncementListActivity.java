/*
 * Shows every notice title in a plain list, filled when the view model's announcement answer
 * arrives; a failed answer leaves the list empty and shows no message.
 */
package com.zendetor.job.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.AnnouncementBean;

import java.util.ArrayList;
import java.util.List;

// All notices, by title.
public class AnnouncementListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // Replaces the text view that BaseActivity set in super.onCreate.
        setContentView(listView);
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getAnnouncementLiveData().observe(this, resource -> {
            if (resource.success) {
                List<String> titles = new ArrayList<>();
                for (AnnouncementBean.Items items : resource.data.getItems()) {
                    titles.add(items.getTitle());
                }
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
            }
        });
        // The observer is attached first; LiveData would still deliver a stored answer to it.
        viewModel.getAnnouncement(1, 50);
    }
}
