/*
 * Holds a resume's privacy value and score as Gson reads them.
 */
package com.zendetor.job.bean;

public class ResumeBean {
    private int privacy;
    private double score;

    public int getPrivacy() { return privacy; }
    public double getScore() { return score; }
}
