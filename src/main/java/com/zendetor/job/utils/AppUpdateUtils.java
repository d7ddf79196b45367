/*
 * Offers an app update when the server's version code is newer than the installed one. The update
 * button opens downloadUrl through ACTION_VIEW, in whichever app handles that link.
 */
package com.zendetor.job.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;

public class AppUpdateUtils {
    // A version number above the app's own shows the update dialog; a forced update can't be cancelled.
    public static void showUpdateDialog(Context context, int versionNumber, boolean forced, String downloadUrl) {
        // Equal versions count as current: server 2 against installed 2 returns without a dialog.
        if (versionNumber <= AppUtils.getAppVersionCode()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("请更新到最新版本")
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))));
        // A forced dialog has only the update button and ignores back and outside taps. A normal
        // one adds a button that just dismisses it.
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
