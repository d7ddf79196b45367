package com.zendetor.job.bean;

// The first topic of page 1, shown larger: a copy of SpecialBean.Items under its own class.
public class SpecialFirstBean {
    private String name;

    public String getName() { return name; }
}
