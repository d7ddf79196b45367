// Stand-in for XPopup's builder (the library is not served by any registry here).
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean touchOutside = true;
        private float radius;

        public Builder(Context context) { this.context = context; }

        public Builder dismissOnTouchOutside(boolean dismiss) { touchOutside = dismiss; return this; }

        public Builder borderRadius(float radius) { this.radius = radius; return this; }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelText, confirmText, confirm, cancel,
                    isHideCancel, touchOutside, radius);
        }
    }
}
