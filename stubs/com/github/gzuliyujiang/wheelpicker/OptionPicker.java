// Stand-in for AndroidPicker's OptionPicker (the library is not served by any registry here).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import java.util.Collections;
import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private CharSequence title;
    private OnOptionPickedListener listener;
    private List<?> data = Collections.emptyList();
    private int defaultPosition;

    public OptionPicker(Activity activity) { this.activity = activity; }

    public void setTitle(CharSequence title) { this.title = title; }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) { this.listener = listener; }

    public void setData(List<?> data) { this.data = data == null ? Collections.emptyList() : data; }

    public void setDefaultPosition(int position) { defaultPosition = position; }

    /**
     * In this stub show() opens a platform AlertDialog with a single-choice list, unlike
     * AndroidPicker, where OptionPicker is itself a bottom dialog with a wheel.
     */
    public void show() {
        List<?> items = data;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        int checked = labels.length == 0 ? -1 : Math.max(0, Math.min(defaultPosition, labels.length - 1));
        new AlertDialog.Builder(activity).setTitle(title).setSingleChoiceItems(labels, checked, null)
                .setPositiveButton("确定", (d, w) -> {
                    int p = ((AlertDialog) d).getListView().getCheckedItemPosition();
                    if (listener != null && p >= 0 && p < items.size()) listener.onOptionPicked(p, items.get(p));
                })
                .setNegativeButton("取消", null).show();
    }
}
