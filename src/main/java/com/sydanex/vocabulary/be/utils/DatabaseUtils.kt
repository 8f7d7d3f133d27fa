/*
 * Gets the lesson and word DAOs through AppDatabase.getDatabase for a context, so a screen reaches
 * a DAO in one call without handling the database object.
 */
package com.sydanex.vocabulary.be.utils

import android.content.Context
import com.sydanex.vocabulary.be.data.database.AppDatabase
import com.sydanex.vocabulary.be.data.database.dao.LessonDao
import com.sydanex.vocabulary.be.data.database.dao.WordDao

object DatabaseUtils {

    /** The lessons and their scores. */
    fun getLessonDao(context: Context): LessonDao = AppDatabase.getDatabase(context).getLessonDao()

    fun getWordDao(context: Context): WordDao = AppDatabase.getDatabase(context).getWordDao()
}
