/*
 * Describes one icon entry filled by Gson; IconBinder shows its title as the tile text.
 */
package com.zendetor.job.bean;

public class IconBean {
    private String title;
    private String url;
    private boolean innerLink;

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public boolean isInnerLink() { return innerLink; }
}
