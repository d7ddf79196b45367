package com.zendetor.job.bean;

// The row after a job section: job 1..4 names the section, type 1 is "more", type 2 the placeholder.
public class JobBottomBean {
    private final int job;
    private final int type;

    public JobBottomBean(int job, int type) {
        this.job = job;
        this.type = type;
    }

    public int getJob() { return job; }
    public int getType() { return type; }
}
