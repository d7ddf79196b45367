/*
 * Every flag starts false, so a new bean yields an empty tab row until setters turn sections on.
 */
package com.zendetor.job.bean;

// The inline tab row of the job list: which sections are shown.
public class JobTabBean {
    /**
     * JobTabBinder adds one tab per true flag, always in this order: immediate, latest, nearby,
     * interest.
     */
    private boolean showImmediate, showLatest, showNearBy, showInterest;

    public boolean isShowImmediate() { return showImmediate; }
    public void setShowImmediate(boolean showImmediate) { this.showImmediate = showImmediate; }
    public boolean isShowLatest() { return showLatest; }
    public void setShowLatest(boolean showLatest) { this.showLatest = showLatest; }
    public boolean isShowNearBy() { return showNearBy; }
    public void setShowNearBy(boolean showNearBy) { this.showNearBy = showNearBy; }
    public boolean isShowInterest() { return showInterest; }
    public void setShowInterest(boolean showInterest) { this.showInterest = showInterest; }
}
