package com.sydanex.vocabulary.be.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.sydanex.vocabulary.be.data.database.entity.Lesson

@Dao
interface LessonDao {

    /** Every lesson; the LiveData refreshes when the Lesson table changes. */
    @Query("SELECT * FROM Lesson")
    fun getLessons(): LiveData<List<Lesson>>

    @Query("SELECT * FROM Lesson WHERE id = :id")
    fun getLesson(id: Int): Lesson

    @Update
    fun updateLesson(lesson: Lesson)
}
