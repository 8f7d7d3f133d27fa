package com.sydanex.vocabulary.be.data.database;

import android.content.Context;
import android.util.Log;

import androidx.i.a_2;
import androidx.i.d;
import androidx.i.h;

import com.sydanex.vocabulary.be.data.database.dao.LessonDao;
import com.sydanex.vocabulary.be.data.database.dao.LessonDao_Impl;
import com.sydanex.vocabulary.be.data.database.dao.WordDao;
import com.sydanex.vocabulary.be.data.database.dao.WordDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile LessonDao lessonDao;

  private volatile WordDao wordDao;

  @Override
  public final androidx.j.a.c b(a_2 configuration) {
    final h _openHelper = new h(configuration, new h.a() {
      @Override
      public final void b(androidx.j.a.b _db) {
        // These column lists must stay in step with the expected columns checked in d, or opening
        // throws IllegalStateException.
        _db.c("CREATE TABLE IF NOT EXISTS `Lesson` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score_remember_1` INTEGER NOT NULL, `score_remember_2` INTEGER NOT NULL, `score_listen_1` INTEGER NOT NULL, `score_listen_2` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `Word` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lesson_id` INTEGER, `en` TEXT, `description` TEXT, `exam` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same string passed as the first hash argument below; the fixed id 42 with
        // INSERT OR REPLACE keeps a single row.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a8cea0e2f379c30733dd6b4753c1a2d7\")");
      }

      @Override
      public final void a(androidx.j.a.b _db) {
        // Only the two entity tables are dropped; room_master_table is kept.
        _db.c("DROP TABLE IF EXISTS `Lesson`");
        _db.c("DROP TABLE IF EXISTS `Word`");
      }

      @Override
      public final void a() {
        if (AppDatabase_Impl.this.f_2 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f_2.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f_2.get(_i);
          }
        }
      }

      @Override
      public final void c(androidx.j.a.b _db) {
        AppDatabase_Impl.this.a_4 = _db;
        internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.f_2 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f_2.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f_2.get(_i);
          }
        }
      }

      @Override
      public final void d(androidx.j.a.b _db) {
        // Expected Lesson shape: every column INTEGER and NOT NULL, as in its CREATE TABLE above,
        // with no foreign keys or indices.
        final HashMap<String, androidx.i.b.a.a_2> _columnsLesson = new HashMap<String, androidx.i.b.a.a_2>(5);
        _columnsLesson.put("id", new androidx.i.b.a.a_2("id", "INTEGER", true, 1));
        _columnsLesson.put("score_remember_1", new androidx.i.b.a.a_2("score_remember_1", "INTEGER", true, 0));
        _columnsLesson.put("score_remember_2", new androidx.i.b.a.a_2("score_remember_2", "INTEGER", true, 0));
        _columnsLesson.put("score_listen_1", new androidx.i.b.a.a_2("score_listen_1", "INTEGER", true, 0));
        _columnsLesson.put("score_listen_2", new androidx.i.b.a.a_2("score_listen_2", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a.b> _foreignKeysLesson = new HashSet<androidx.i.b.a.b>(0);
        final HashSet<androidx.i.b.a.d> _indicesLesson = new HashSet<androidx.i.b.a.d>(0);
        final androidx.i.b.a _infoLesson = new androidx.i.b.a("Lesson", _columnsLesson, _foreignKeysLesson, _indicesLesson);
        final androidx.i.b.a _existingLesson = androidx.i.b.a.a(_db, "Lesson");
        // Any difference between the live Lesson table and this description aborts opening instead
        // of running against a mismatched schema.
        if (! _infoLesson.equals(_existingLesson)) {
          throw new IllegalStateException("Migration didn't properly handle Lesson(com.sydanex.vocabulary.be.data.database.entities.Lesson).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        final HashMap<String, androidx.i.b.a.a_2> _columnsWord = new HashMap<String, androidx.i.b.a.a_2>(5);
        _columnsWord.put("id", new androidx.i.b.a.a_2("id", "INTEGER", true, 1));
        // Word columns other than id are nullable, as in its CREATE TABLE; changing NOT NULL on
        // one side only fails the check below.
        _columnsWord.put("lesson_id", new androidx.i.b.a.a_2("lesson_id", "INTEGER", false, 0));
        _columnsWord.put("en", new androidx.i.b.a.a_2("en", "TEXT", false, 0));
        _columnsWord.put("description", new androidx.i.b.a.a_2("description", "TEXT", false, 0));
        _columnsWord.put("exam", new androidx.i.b.a.a_2("exam", "TEXT", false, 0));
        final HashSet<androidx.i.b.a.b> _foreignKeysWord = new HashSet<androidx.i.b.a.b>(0);
        final HashSet<androidx.i.b.a.d> _indicesWord = new HashSet<androidx.i.b.a.d>(0);
        final androidx.i.b.a _infoWord = new androidx.i.b.a("Word", _columnsWord, _foreignKeysWord, _indicesWord);
        final androidx.i.b.a _existingWord = androidx.i.b.a.a(_db, "Word");
        if (! _infoWord.equals(_existingWord)) {
          throw new IllegalStateException("Migration didn't properly handle Word(com.sydanex.vocabulary.be.data.database.entities.Word).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
      }
    }, "a8cea0e2f379c30733dd6b4753c1a2d7", "7f00eaa0aaffc54418f6ab8530068bb0");
    final Context context = configuration.b;
    final androidx.j.a.c.b.a builder = new androidx.j.a.c.b.a(context);
    builder.b = configuration.c;
    builder.c = _openHelper;
    if (builder.c == null) {
      throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }
    if (builder.a == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final androidx.j.a.c.b _config = new androidx.j.a.c.b(builder.a, builder.b, builder.c);
    final androidx.j.a.c _helper = configuration.a.a(_config);
    return _helper;
  }

  @Override
  public final d a() {
    // Lists exactly the Lesson and Word table names; a table left out here is not passed along.
    return new d(this, "Lesson","Word");
  }

  @Override
  public final LessonDao getVocabularyDao() {
    // Volatile field plus synchronized(this) double-check, so concurrent callers share one
    // LessonDao_Impl.
    if (lessonDao != null) {
      return lessonDao;
    } else {
      synchronized(this) {
        if(lessonDao == null) {
          lessonDao = new LessonDao_Impl(this);
        }
        return lessonDao;
      }
    }
  }

  @Override
  public final WordDao getLessonDao() {
    // Same double-checked pattern, so concurrent callers share one WordDao_Impl.
    if (wordDao != null) {
      return wordDao;
    } else {
      synchronized(this) {
        if(wordDao == null) {
          wordDao = new WordDao_Impl(this);
        }
        return wordDao;
      }
    }
  }

  // Creates the temp modification log table and the cleanup statement used to track table changes.
  private void internalInitInvalidationTracker(androidx.j.a.b db) {
    final d tracker = this.d;
    synchronized (tracker) {
      // A second call returns early, leaving the temp table and statement from the first call in
      // place.
      if (tracker.g) {
        Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
        return;
      }
      db.a();
      // The finally block makes db.b() run even when one of the statements throws.
      try {
        // temp_store = MEMORY keeps the TEMP log table in memory; recursive_triggers lets triggers
        // fire from inside other trigger actions.
        db.c("PRAGMA temp_store = MEMORY;");
        db.c("PRAGMA recursive_triggers='ON';");
        db.c("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
        db.c();
      } finally {
        db.b();
      }
      tracker.a(db);
      // Keeps only the newest version row per table_id; for rows (1,A), (2,B), (3,A) only version
      // 1 is deleted.
      tracker.h = db.a("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
      // Set only after every step above has succeeded, so a throw leaves the flag false.
      tracker.g = true;
    }
  }
}
