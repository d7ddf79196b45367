/*
 * Starts the basic personal info screen with type as its only extra, handing requestCode to
 * BaseActivity.skip.
 */
package com.zendetor.job.ui;

import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

public class BasicPersonInfoActivity extends BaseActivity {
    public static void skipTo(Fragment fragment, int type, int requestCode) {
        skip(fragment, BasicPersonInfoActivity.class, requestCode, "type", type);
    }
}
