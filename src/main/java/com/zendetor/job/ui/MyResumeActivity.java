/*
 * Resume screen; skipTo starts it from a fragment for a result with an Intent that carries no
 * extras.
 */
package com.zendetor.job.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

public class MyResumeActivity extends BaseActivity {
    public static void skipTo(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), MyResumeActivity.class), requestCode);
    }
}
