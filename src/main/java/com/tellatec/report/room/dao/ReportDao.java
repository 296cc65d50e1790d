/*
 * Room interface for the report table: it inserts a row, deletes a row matched by its key and
 * lists the rows of one user.
 */
package com.tellatec.report.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.tellatec.report.room.model.ReportInfo;

import java.util.List;

/**
 * 描述: 上报数据的CRUD
 */
@Dao
public interface ReportDao {
    @Insert
    void insert(ReportInfo info);

    @Delete
    void delete(ReportInfo info);

    /**
     * In SQL, comparing with a null userId is never true, so a null argument matches no rows.
     */
    @Query("select * from reportinfo where user_id = :userId")
    List<ReportInfo> findByUserId(String userId);
}
