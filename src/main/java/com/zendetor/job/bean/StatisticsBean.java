/*
 * Holds the site's company, info and resume counts as Gson reads them.
 */
package com.zendetor.job.bean;

public class StatisticsBean {
    private int companyCount;
    private int infoCount;
    private int resumeCount;

    public int getCompanyCount() { return companyCount; }
    public int getInfoCount() { return infoCount; }
    public int getResumeCount() { return resumeCount; }
}
