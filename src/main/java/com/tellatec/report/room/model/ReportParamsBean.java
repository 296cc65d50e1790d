/*
 * Holds four string fields of one progress report: duration, course id, lesson id and watermark.
 */
package com.tellatec.report.room.model;

/**
 * The fields of a progress report that must all be present for it to be sent.
 */
public class ReportParamsBean {
    public String duration;
    public String courseId;
    public String lessonId;
    public String watermark;
}
