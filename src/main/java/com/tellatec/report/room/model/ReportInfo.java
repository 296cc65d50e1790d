package com.tellatec.report.room.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A progress report that could not be sent, kept for the user it belongs to.
 */
@Entity
public class ReportInfo {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "user_id")
    public String userId;

    public String data;

    /**
     * uid stays 0 here, so Room assigns the next id when the row is inserted.
     */
    public ReportInfo(String userId, String data) {
        this.userId = userId;
        this.data = data;
    }
}
