package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class HomeSubareaBean implements LiveEvent {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }

    // The subarea chooser lists each subarea by this text.
    @Override
    public String toString() { return name; }
}
