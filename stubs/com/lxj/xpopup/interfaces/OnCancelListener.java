// Stand-in for XPopup's cancel listener (the library is not served by any registry here).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
