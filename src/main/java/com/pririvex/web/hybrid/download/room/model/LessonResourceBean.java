/*
 * Pairs a course lesson id with whether that lesson's resources downloaded; the empty constructor
 * leaves the id null and download false.
 */
package com.pririvex.web.hybrid.download.room.model;

/**
 * 返回的每个课程的资源是否下载成功的bean
 */
public class LessonResourceBean {

    //课节id
    public String courseLessonId;

    public boolean download;

    public LessonResourceBean() {

    }

    public LessonResourceBean(String courseLessonId, boolean download) {
        this.courseLessonId = courseLessonId;
        this.download = download;
    }
}
