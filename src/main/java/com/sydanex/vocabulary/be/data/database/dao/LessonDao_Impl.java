/*
 * Implements LessonDao by hand over a RoomDatabase. Both reads go through one query helper, which
 * turns the id and four score columns of each row into a Lesson. updateLesson writes all four
 * scores of one row inside a transaction. getLessons wraps the read in LiveData tied to the Lesson
 * table, so observers get a fresh list after the tracker sees that table change.
 */
package com.sydanex.vocabulary.be.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydanex.vocabulary.be.data.database.entity.Lesson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LessonDao_Impl implements LessonDao {
  private final RoomDatabase __db;

  public LessonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Lesson>> getLessons() {
    // The false flag means the Callable is not run inside a transaction; the LiveData runs it off
    // the main thread and again each time the Lesson table is marked changed while it is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Lesson"}, false, new Callable<List<Lesson>>() {
      @Override
      public List<Lesson> call() {
        return query("SELECT * FROM Lesson", new Object[0]);
      }
    });
  }

  @Override
  public Lesson getLesson(int id) {
    // When no lesson has this id the list is empty and get(0) throws IndexOutOfBoundsException; no
    // null is ever returned.
    return query("SELECT * FROM Lesson WHERE id = ?", new Object[]{id}).get(0);
  }

  @Override
  public void updateLesson(Lesson lesson) {
    __db.beginTransaction();
    try {
      // Columns differ from property names: vocabularyScore goes to score_remember_1, meaningScore
      // to score_remember_2, score to score_listen_1 and bestScore to score_listen_2, the same
      // mapping query reads back. An id with no row changes nothing and raises no error.
      final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE `Lesson` SET `score_remember_1` = ?,`score_remember_2` = ?,`score_listen_1` = ?,`score_listen_2` = ? WHERE `id` = ?");
      _stmt.bindLong(1, lesson.getVocabularyScore());
      _stmt.bindLong(2, lesson.getMeaningScore());
      _stmt.bindLong(3, lesson.getScore());
      _stmt.bindLong(4, lesson.getBestScore());
      _stmt.bindLong(5, lesson.getId());
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what commits the update; if a bind or the execute
      // throws, the finally ends the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<Lesson> query(String sql, Object[] args) {
    final Cursor _cursor = __db.query(sql, args);
    try {
      // If the table lacks any of these columns, getColumnIndexOrThrow fails with
      // IllegalArgumentException before a single row is read.
      final int _id = _cursor.getColumnIndexOrThrow("id");
      final int _vocabularyScore = _cursor.getColumnIndexOrThrow("score_remember_1");
      final int _meaningScore = _cursor.getColumnIndexOrThrow("score_remember_2");
      final int _score = _cursor.getColumnIndexOrThrow("score_listen_1");
      final int _bestScore = _cursor.getColumnIndexOrThrow("score_listen_2");
      final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Lesson(_cursor.getInt(_id), _cursor.getInt(_vocabularyScore), _cursor.getInt(_meaningScore),
            _cursor.getInt(_score), _cursor.getInt(_bestScore)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
