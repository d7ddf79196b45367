package com.zendetor.job.adapter;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

// A list of mixed beans, one binder per bean class, with a load-more module.
public class BinderAdapter extends BaseBinderAdapter implements LoadMoreModule {
}
