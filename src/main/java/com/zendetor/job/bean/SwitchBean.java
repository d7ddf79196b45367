/*
 * Holds the switch values sent by the server as ints, each field named like its JSON key so Gson
 * fills it; SystemConst.setSwitch saves a copy as JSON under the key switch. An int missing from
 * the JSON stays 0.
 */
package com.zendetor.job.bean;

public class SwitchBean {
    private int shortcut_menu;
    private int home_statistics_status;
    private int notice_status;
    private int special_topic;
    private int info_category;
    private int qiyejipin_status;
    private int zuixinzhaopin_status;
    private int near_jobs_status;
    private int interested_position_status;

    public int getShortcut_menu() { return shortcut_menu; }
    public int getHome_statistics_status() { return home_statistics_status; }
    public int getNotice_status() { return notice_status; }
    public int getSpecial_topic() { return special_topic; }
    public int getInfo_category() { return info_category; }
    public int getQiyejipin_status() { return qiyejipin_status; }
    public int getZuixinzhaopin_status() { return zuixinzhaopin_status; }
    public int getNear_jobs_status() { return near_jobs_status; }
    public int getInterested_position_status() { return interested_position_status; }
}
