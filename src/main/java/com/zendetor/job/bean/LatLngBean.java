/*
 * An immutable latitude and longitude pair that LiveEventBus can post as an event.
 */
package com.zendetor.job.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class LatLngBean implements LiveEvent {
    private final double lat, lng;

    public LatLngBean(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() { return lat; }
    public double getLng() { return lng; }
}
