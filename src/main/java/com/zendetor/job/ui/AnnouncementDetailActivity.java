/*
 * Opens the notice detail screen with the id extra and no result request; BaseActivity's default
 * view shows the title and that id.
 */
package com.zendetor.job.ui;

import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

public class AnnouncementDetailActivity extends BaseActivity {
    public static void skipTo(Fragment fragment, int id) {
        skip(fragment, AnnouncementDetailActivity.class, -1, "id", id);
    }
}
