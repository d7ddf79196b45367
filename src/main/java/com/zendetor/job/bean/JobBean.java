package com.zendetor.job.bean;

import java.util.List;

// Nearby jobs. Its Items are the fields that every job section shows.
public class JobBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items {
        private int id;
        private String title;
        private String salary;
        private String company;
        private Double distance;

        public int getId() { return id; }
        public String getTitle() { return title; }

        public String getInfo() {
            return company + " · " + salary + (distance == null ? "" : " · " + distance + "km");
        }
    }
}
