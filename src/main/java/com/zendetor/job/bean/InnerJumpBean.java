package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

// A jump to another tab of the app: its path, a title, and for nearby jobs the location.
public class InnerJumpBean implements LiveEvent {
    public String url;
    public String title;
    public double lat, lng;

    public InnerJumpBean(String url) { this.url = url; }

    public InnerJumpBean(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
