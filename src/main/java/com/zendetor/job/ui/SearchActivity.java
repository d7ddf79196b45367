/*
 * Search screen, opened from the home page, with only BaseActivity's behaviour.
 */
package com.zendetor.job.ui;

import com.zendetor.job.base.BaseActivity;

public class SearchActivity extends BaseActivity {
}
