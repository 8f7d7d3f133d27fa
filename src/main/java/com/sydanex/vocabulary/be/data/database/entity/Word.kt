package com.sydanex.vocabulary.be.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A word of a lesson with its meaning and an example sentence.
 */
@Entity
data class Word(
        @PrimaryKey(autoGenerate = true) var id: Int = 0,
        @ColumnInfo(name = "lesson_id") var lessonId: Int? = null,
        @ColumnInfo(name = "en") var vocabulary: String = "",
        @ColumnInfo(name = "description") var meaning: String? = null,
        @ColumnInfo(name = "exam") var example: String? = null
)
