// Stand-in for androidx.viewbinding (not served by any registry here).
package androidx.viewbinding;

public interface ViewBinding {
    android.view.View getRoot();
}
