/*
 * A plain public-field holder for one splash ad: its images, target url, display durations in
 * seconds and a start-to-end time window.
 */
package com.tellatec.advertisingbusiness.data.model;

/**
 * One splash ad of the splash-screen config; start_time and end_time are in seconds.
 */
public class AdvertisingSplash {
    public String id;
    public String image;
    public String detail_img;
    public String url;
    public int seconds;
    public long start_time;
    public long end_time;
    public int background_seconds;
}
