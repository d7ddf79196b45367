/*
 * Job detail screen, opened from a fragment for a result with the job id as the "id" int extra.
 */
package com.zendetor.job.ui;

import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

public class JobDetailActivity extends BaseActivity {
    public static void skipTo(Fragment fragment, int id, int requestCode) {
        skip(fragment, JobDetailActivity.class, requestCode, "id", id);
    }
}
