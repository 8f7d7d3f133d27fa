package com.sydanex.vocabulary.be.data.database.provider

import androidx.lifecycle.LiveData
import com.sydanex.vocabulary.be.data.database.dao.LessonDao
import com.sydanex.vocabulary.be.data.database.entity.Lesson

/**
 * Hands the lesson data of the database to the view models.
 */
class DatabaseProvider private constructor(private val lessonDao: LessonDao) {

    fun getLessons(): LiveData<List<Lesson>> = lessonDao.getLessons()

    companion object {
        fun create(lessonDao: LessonDao) = DatabaseProvider(lessonDao)
    }
}
