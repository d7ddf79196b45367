// Stand-in for XPopup's confirm listener (the library is not served by any registry here).
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
