/*
 * Keeps settings, the signed-in user and cached server objects in one private SharedPreferences
 * file named system, with Gson turning beans into JSON strings. Each setter writes with apply, so
 * the disk write happens in the background while later reads in the process already see the new
 * value.
 */
package com.zendetor.job.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.SwitchBean;

// What the app keeps on the device.
public class SystemConst {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    public static void setConfig(ConfigBean config) {
        sp().edit().putString("config", GSON.toJson(config)).apply();
    }

    public static ConfigBean getConfig() {
        // With nothing saved, the default "{}" gives a ConfigBean whose fields stay 0, false or
        // null.
        return GSON.fromJson(sp().getString("config", "{}"), ConfigBean.class);
    }

    public static void setDict(DictBean dict) {
        sp().edit().putString("dict", GSON.toJson(dict)).apply();
    }

    public static void setSwitch(SwitchBean switchBean) {
        sp().edit().putString("switch", GSON.toJson(switchBean)).apply();
    }

    public static int getSiteId() {
        // 0 until a site is chosen; ApiClient adds this value to every request.
        return sp().getInt("site_id", 0);
    }

    public static void setSiteId(int siteId) {
        sp().edit().putInt("site_id", siteId).apply();
    }

    // Empty for a guest.
    public static String getUserId() {
        return sp().getString("user_id", "");
    }

    public static void setUserId(String userId) {
        sp().edit().putString("user_id", userId).apply();
    }

    // 1 personal, 2 company.
    public static int getAccountType() {
        // 0 when never set, so isPersonAccount is false.
        return sp().getInt("account_type", 0);
    }

    public static void setAccountType(int type) {
        sp().edit().putInt("account_type", type).apply();
    }

    // The guest's chosen subarea ids, comma-separated.
    public static String getLocalSubareaIdsStr() {
        // e.g. "3,7"; an empty string means nothing chosen.
        return sp().getString("subarea_ids", "");
    }

    public static void setLocalSubareaIdsStr(String ids) {
        sp().edit().putString("subarea_ids", ids).apply();
    }

    // The resume completion tip shows only once.
    public static boolean showHomeTipsComplete() {
        // Inverted: true until setHomeTipsComplete stores true.
        return !sp().getBoolean("home_tips_complete", false);
    }

    public static void setHomeTipsComplete() {
        sp().edit().putBoolean("home_tips_complete", true).apply();
    }
}
