package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

// Posted when a tab of the inline tab row is chosen.
public class TabSelectBusBean implements LiveEvent {
    private final int pos;

    public TabSelectBusBean(int pos) { this.pos = pos; }

    public int getPos() { return pos; }
}
