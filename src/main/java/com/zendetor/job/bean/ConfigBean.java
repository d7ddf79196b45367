/*
 * Holds the site configuration as Gson reads it, each field name matching its JSON key, and
 * SystemConst keeps it on the device as JSON so getConfig can rebuild it. With no saved config,
 * getConfig parses an empty object, leaving numbers at 0, flags false and strings null.
 */
package com.zendetor.job.bean;

public class ConfigBean {
    private int app_android_version_number;
    private boolean app_forced_to_update;
    private String app_android_download_url;
    private boolean mobile_home_entry_multiple_row;
    private String copyright;
    private String icp;
    private String site_config_public_security_record;
    private String telecom_business_license;
    private String human_resource_license;

    public int getApp_android_version_number() { return app_android_version_number; }
    public boolean isApp_forced_to_update() { return app_forced_to_update; }
    public String getApp_android_download_url() { return app_android_download_url; }
    public boolean isMobile_home_entry_multiple_row() { return mobile_home_entry_multiple_row; }
    public String getCopyright() { return copyright; }
    public String getIcp() { return icp; }
    public String getSite_config_public_security_record() { return site_config_public_security_record; }
    public String getTelecom_business_license() { return telecom_business_license; }
    public String getHuman_resource_license() { return human_resource_license; }
}
