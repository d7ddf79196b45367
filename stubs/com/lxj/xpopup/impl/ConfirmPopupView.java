// Stand-in for XPopup's confirm popup (the library is not served by any registry here).
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {
    private final AlertDialog dialog;
    private final float radius;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
            CharSequence confirmText, OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel,
            boolean dismissOnTouchOutside, float radius) {
        // This stub builds a platform AlertDialog, unlike XPopup, whose ConfirmPopupView is a
        // popup view of its own with its own layout.
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                        (d, w) -> { if (confirm != null) confirm.onConfirm(); });
        if (!isHideCancel) b.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText,
                (d, w) -> { if (cancel != null) cancel.onCancel(); });
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        this.radius = radius;
    }

    public void show() {
        dialog.show();
        if (radius > 0 && dialog.getWindow() != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(radius);
            dialog.getWindow().setBackgroundDrawable(bg);
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
