/*
 * Holds a page of notices as Gson reads it; the banner adapter and the notice list show only each
 * title.
 */
package com.zendetor.job.bean;

import java.util.List;

public class AnnouncementBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items {
        private int id;
        private int type;
        private String title;
        private String content;

        public int getId() { return id; }
        public int getType() { return type; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
