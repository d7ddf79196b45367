/*
 * Holds one page of topics with its page index; SpecialBinder shows each item's name.
 */
package com.zendetor.job.bean;

import java.util.List;

public class SpecialBean {
    private int pageIndex;
    private List<Items> items;

    public int getPageIndex() { return pageIndex; }
    public List<Items> getItems() { return items; }

    public static class Items {
        private String name;
        private int pic_type;

        public String getName() { return name; }
        public int getPic_type() { return pic_type; }
    }
}
