/*
 * Mirrors the banner answer, with the ad list nested under ads.ad23 as Gson reads it by field
 * name; BannerImageAdapter loads each ad's img.
 */
package com.zendetor.job.bean;

import java.util.List;

public class BannerBean {
    private Ads ads;

    public Ads getAds() { return ads; }

    public static class Ads {
        private List<Ad23> ad23;

        public List<Ad23> getAd23() { return ad23; }

        public static class Ad23 {
            private String title;
            private String url;
            private String img;

            public String getTitle() { return title; }
            public String getUrl() { return url; }
            public String getImg() { return img; }
        }
    }
}
