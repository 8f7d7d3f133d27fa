/*
 * Room database implementation for two tables, Lesson and Word. createOpenHelper builds a
 * RoomOpenHelper whose delegate, at schema version 2, creates, drops and checks the tables. That
 * delegate becomes the callback of the platform open helper made by the configuration's factory.
 * When the database opens, the delegate stores it and starts the invalidation tracker, which
 * watches both tables. Each DAO getter lazily creates a single instance under double-checked
 * locking over a volatile field, and clearAllTables empties both tables in one transaction.
 */
package com.sydanex.vocabulary.be.data.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version. The two hash strings after the delegate
    // are identity hashes, and the first must equal the value written into room_master_table by
    // createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // These column lists must stay in step with the expected columns checked in validateMigration, or opening
        // throws IllegalStateException.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Lesson` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `score_remember_1` INTEGER NOT NULL, `score_remember_2` INTEGER NOT NULL, `score_listen_1` INTEGER NOT NULL, `score_listen_2` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Word` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lesson_id` INTEGER, `en` TEXT, `description` TEXT, `exam` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 stores the schema identity hash, and RoomOpenHelper compares it on
        // later opens. Changing the schema without changing this hash and the matching constructor
        // argument makes those checks disagree.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a8cea0e2f379c30733dd6b4753c1a2d7\")");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Lesson`");
        _db.execSQL("DROP TABLE IF EXISTS `Word`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // that both already see the open database.
        AppDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, type, not-null flag and primary key position. Here 1
        // marks id as the first and only key column, and 0 means a column is not part of the key.
        _columnsLesson.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLesson.put("score_remember_1", new TableInfo.Column("score_remember_1", "INTEGER", true, 0));
        _columnsLesson.put("score_remember_2", new TableInfo.Column("score_remember_2", "INTEGER", true, 0));
        _columnsLesson.put("score_listen_1", new TableInfo.Column("score_listen_1", "INTEGER", true, 0));
        _columnsLesson.put("score_listen_2", new TableInfo.Column("score_listen_2", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLesson = new TableInfo("Lesson", _columnsLesson, _foreignKeysLesson, _indicesLesson);
        final TableInfo _existingLesson = TableInfo.read(_db, "Lesson");
        // TableInfo.equals compares the expected columns, foreign keys and indices with those read
        // from the file. Any difference, such as a column whose nullability changed, throws and
        // aborts opening.
        if (! _infoLesson.equals(_existingLesson)) {
          throw new IllegalStateException("Migration didn't properly handle Lesson(com.sydanex.vocabulary.be.data.database.entities.Lesson).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        final HashMap<String, TableInfo.Column> _columnsWord = new HashMap<String, TableInfo.Column>(5);
        _columnsWord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // lesson_id is nullable and no foreign key is declared, so the schema does not enforce
        // that a Word points at an existing Lesson.
        _columnsWord.put("lesson_id", new TableInfo.Column("lesson_id", "INTEGER", false, 0));
        _columnsWord.put("en", new TableInfo.Column("en", "TEXT", false, 0));
        _columnsWord.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsWord.put("exam", new TableInfo.Column("exam", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWord = new TableInfo("Word", _columnsWord, _foreignKeysWord, _indicesWord);
        final TableInfo _existingWord = TableInfo.read(_db, "Word");
        if (! _infoWord.equals(_existingWord)) {
          throw new IllegalStateException("Migration didn't properly handle Word(com.sydanex.vocabulary.be.data.database.entities.Word).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
      }
    }, "a8cea0e2f379c30733dd6b4753c1a2d7", "7f00eaa0aaffc54418f6ab8530068bb0");
    final Context context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
    builder.name(configuration.name);
    builder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _config = builder.build();
    // The factory carried by the configuration chooses the concrete SQLite helper, and this method
    // only supplies the name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables, because the tracker only reports writes to the
    // tables listed here.
    return new InvalidationTracker(this, "Lesson","Word");
  }

  @Override
  public final LessonDao getLessonDao() {
    // The unlocked read is the fast path once the DAO exists. The second null check inside the
    // lock stops two threads from each building an instance, and volatile makes the finished
    // object visible to other threads.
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
  public final WordDao getWordDao() {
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

  @Override
  public void clearAllTables() {
    // Getting the writable database opens it first if needed, which can run the create or
    // validation path above.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `Lesson`");
      _db.execSQL("DELETE FROM `Word`");
      // If either delete throws, this line is skipped and endTransaction rolls back both deletes,
      // so the tables are never left half-cleared.
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }
}
