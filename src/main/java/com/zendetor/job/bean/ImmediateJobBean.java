/*
 * Wraps a list of immediate-job rows, each a JobBean.Items with an extra info_id.
 */
package com.zendetor.job.bean;

import java.util.List;

public class ImmediateJobBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items extends JobBean.Items {
        private int info_id;

        public int getInfo_id() { return info_id; }
    }
}
