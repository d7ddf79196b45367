/*
 * Company home screen; skipTo passes the caller's origin as the "from" extra, with request code
 * -1.
 */
package com.zendetor.job.ui.company;

import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

public class CompanyMainActivity extends BaseActivity {
    public static void skipTo(Fragment fragment, String from) {
        skip(fragment, CompanyMainActivity.class, -1, "from", from);
    }
}
