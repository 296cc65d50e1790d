/*
 * Implements ReportDao over a RoomDatabase. Two statement adapters, built once in the constructor,
 * carry the INSERT and DELETE SQL. findByUserId runs a pooled query and maps each cursor row to a
 * ReportInfo. Insert and delete each run in their own transaction, while the query does not open
 * one.
 */
package com.tellatec.report.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tellatec.report.room.model.ReportInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportDao_Impl implements ReportDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReportInfo> __insertionAdapterOfReportInfo;

  public final EntityDeletionOrUpdateAdapter<ReportInfo> __deletionAdapterOfReportInfo;

  public ReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportInfo = new EntityInsertionAdapter<ReportInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so a new row keeps uid 0 and, with uid as the
        // integer key, SQLite picks the value. Any other uid is written as given, and OR ABORT
        // rolls back the statement on a constraint clash.
        return "INSERT OR ABORT INTO `ReportInfo` (`uid`,`user_id`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportInfo value) {
        // Placeholders are numbered from 1 in column order: uid, user_id, data.
        stmt.bindLong(1, value.uid);
        // A null string is bound as SQL NULL explicitly rather than passed to bindString.
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
      }
    };
    this.__deletionAdapterOfReportInfo = new EntityDeletionOrUpdateAdapter<ReportInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ReportInfo` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportInfo value) {
        // Only uid is bound, so the row whose uid matches is deleted whatever the other fields
        // hold; a uid with no row deletes nothing.
        stmt.bindLong(1, value.uid);
      }
    };
  }

  @Override
  public void insert(final ReportInfo info) {
    // Throws if the call comes from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw; endTransaction in
    // finally then commits, or otherwise rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReportInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity's uid and runs the DELETE once, under the same commit-or-rollback
      // pattern as insert.
      __deletionAdapterOfReportInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReportInfo> findByUserId(final String userId) {
    final String _sql = "select * from reportinfo where user_id = ?";
    // Takes a pooled statement with one argument slot, which release in the finally block returns
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: a null userId binds NULL, user_id = NULL is never true, and the method returns an
    // empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks for no copied cursor, and the null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and a missing column throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Sized from the row count; no matching rows gives an empty list, never null.
      final List<ReportInfo> _result = new ArrayList<ReportInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportInfo _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        // The constructor takes user_id and data, and uid is then set on the public field, so the
        // object carries its stored key.
        _item = new ReportInfo(_tmpUserId,_tmpData);
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, closing the cursor before the statement goes back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The entity needs no type converters, so this list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
