/*
 * Implements WordDao by hand over a RoomDatabase. Each of the three lookups passes its SQL and
 * bound arguments to one query helper, which turns the id, lesson_id, en, description and exam
 * columns of each row into a Word. The reads run on the calling thread and return plain lists.
 */
package com.sydanex.vocabulary.be.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.sydanex.vocabulary.be.data.database.entity.Word;

import java.util.ArrayList;
import java.util.List;

public final class WordDao_Impl implements WordDao {
  private final RoomDatabase __db;

  public WordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Word> getWordsByLesson(int lessonId) {
    return query("SELECT * FROM Word WHERE lesson_id = ?", new Object[]{lessonId});
  }

  @Override
  public List<Word> getAllWords() {
    return query("SELECT * FROM Word", new Object[0]);
  }

  @Override
  public Word getWordByText(String text) {
    // A text with no matching en gives an empty list, and get(0) throws IndexOutOfBoundsException.
    // If several rows share the text, LIMIT 1 keeps whichever one SQLite returns first.
    return query("SELECT * FROM Word WHERE en = ? LIMIT 1", new Object[]{text}).get(0);
  }

  private List<Word> query(String sql, Object[] args) {
    final Cursor _cursor = __db.query(sql, args);
    try {
      final int _id = _cursor.getColumnIndexOrThrow("id");
      final int _lessonId = _cursor.getColumnIndexOrThrow("lesson_id");
      final int _vocabulary = _cursor.getColumnIndexOrThrow("en");
      final int _meaning = _cursor.getColumnIndexOrThrow("description");
      final int _example = _cursor.getColumnIndexOrThrow("exam");
      final List<Word> _result = new ArrayList<Word>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL lesson_id stays null instead of getInt's 0. description and exam may come back
        // null from getString, matching Word's nullable fields.
        _result.add(new Word(_cursor.getInt(_id), _cursor.isNull(_lessonId) ? null : _cursor.getInt(_lessonId),
            _cursor.getString(_vocabulary), _cursor.getString(_meaning), _cursor.getString(_example)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
