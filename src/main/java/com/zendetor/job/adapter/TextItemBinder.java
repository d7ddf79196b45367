/*
 * Lets each text-only item type share one binder class, given its layout and a function that turns
 * the bean into the shown text.
 */
package com.zendetor.job.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;

import java.util.function.Function;

// An item that shows one text (R.id.tv_name) in its own layout.
public class TextItemBinder<T> extends QuickItemBinder<T> {
    private final int mLayoutId;
    /**
     * Applied on every bind; the layout it fills must hold a view with id tv_name.
     */
    private final Function<T, String> mText;

    public TextItemBinder(int layoutId, Function<T, String> text) {
        mLayoutId = layoutId;
        mText = text;
    }

    @Override
    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, T data) {
        holder.setText(R.id.tv_name, mText.apply(data));
    }
}
