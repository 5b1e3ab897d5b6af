package com.galneza.network.model;

/**
 * How often, in seconds, play time is reported.
 */
public class PointInfo {
    private int interval;

    public int getInterval() {
        return interval;
    }
}
