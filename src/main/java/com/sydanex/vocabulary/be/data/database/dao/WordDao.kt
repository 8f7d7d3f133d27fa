package com.sydanex.vocabulary.be.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.sydanex.vocabulary.be.data.database.entity.Word
import com.sydanex.vocabulary.be.data.model.Question

@Dao
interface WordDao {

    @Query("SELECT * FROM Word WHERE lesson_id = :lessonId")
    fun getWordsByLesson(lessonId: Int): List<Word>

    @Query("SELECT * FROM Word")
    fun getAllWords(): List<Word>

    @Query("SELECT * FROM Word WHERE en = :text LIMIT 1")
    fun getWordByText(text: String): Word

    companion object {
        /** Up to three other indices of a list of [size], in random order: the wrong options. */
        fun indicesExcept(index: Int, size: Int): List<Int> =
                (0 until size).filter { it != index }.shuffled().take(3)

        /** Each word's meaning asked for, with the word and three other words as options; shuffled. */
        fun toQuestions(words: List<Word>): List<Question> = words.mapIndexed { index, word ->
            Question(word.meaning!!, word.vocabulary, word.vocabulary).apply {
                indicesExcept(index, words.size).forEach { addOption(words[it].vocabulary, words[it].vocabulary) }
                options.shuffle()
            }
        }.shuffled()
    }
}
