package com.sydanex.vocabulary.be.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A lesson and the best score of each test style (see AppDatabase_Impl for the table).
 */
@Entity
data class Lesson(
        @PrimaryKey(autoGenerate = true) var id: Int = 0,
        @ColumnInfo(name = "score_remember_1") var vocabularyScore: Int = 0,
        @ColumnInfo(name = "score_remember_2") var meaningScore: Int = 0,
        @ColumnInfo(name = "score_listen_1") var score: Int = 0,
        @ColumnInfo(name = "score_listen_2") var bestScore: Int = 0
)
