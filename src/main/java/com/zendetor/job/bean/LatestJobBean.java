/*
 * Wraps a list of latest-job rows, each a plain JobBean.Items.
 */
package com.zendetor.job.bean;

import java.util.List;

public class LatestJobBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items extends JobBean.Items {
    }
}
