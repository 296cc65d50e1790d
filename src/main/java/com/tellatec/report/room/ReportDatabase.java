/*
 * Room database over the ReportInfo table, stored in report.db and shared through one lazily built
 * instance. getInstance builds the database under a lock on the first call and returns that same
 * object on later calls. reportDao gives callers access to its queries.
 */
package com.tellatec.report.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tellatec.report.room.dao.ReportDao;
import com.tellatec.report.room.model.ReportInfo;

@Database(entities = {ReportInfo.class}, version = 1, exportSchema = false)
public abstract class ReportDatabase extends RoomDatabase {
    private static ReportDatabase INSTANCE;
    private static final Object mLock = new Object();

    public abstract ReportDao reportDao();

    /**
     * 获取ReportDatabase实例
     */
    public static ReportDatabase getInstance(Context context) {
        // The lock makes the null check and the build a single step, so two threads racing on the
        // first call cannot build two databases.
        synchronized (mLock) {
            if (INSTANCE == null) {
                // Uses the application context, so the instance does not hold on to a caller's
                // Activity. allowMainThreadQueries lets DAO calls run on the UI thread without
                // Room throwing.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ReportDatabase.class, "report.db")
                        .allowMainThreadQueries()
                        .build();
            }
            return INSTANCE;
        }
    }
}
