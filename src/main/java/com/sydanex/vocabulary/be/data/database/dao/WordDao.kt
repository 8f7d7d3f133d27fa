package com.sydanex.vocabulary.be.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.sydanex.vocabulary.be.data.database.entity.Word

@Dao
interface WordDao {

    @Query("SELECT * FROM Word WHERE lesson_id = :lessonId")
    fun getWordsByLesson(lessonId: Int): List<Word>

    @Query("SELECT * FROM Word")
    fun getAllWords(): List<Word>

    @Query("SELECT * FROM Word WHERE en = :text LIMIT 1")
    fun getWordByText(text: String): Word
}
