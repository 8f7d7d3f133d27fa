package com.sydanex.vocabulary.be.data.model

import java.io.Serializable

/**
 * A question as answered, kept for the result dialog.
 */
data class Answer(val question: String, val correctAnswer: String, val yourAnswer: String) : Serializable
