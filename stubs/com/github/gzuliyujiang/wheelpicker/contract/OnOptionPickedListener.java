// Stand-in for AndroidPicker's option listener (the library is not served by any registry here).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
