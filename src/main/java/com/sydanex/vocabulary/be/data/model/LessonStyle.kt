package com.sydanex.vocabulary.be.data.model

/**
 * The ways a lesson can be opened, in the order its row offers them.
 */
enum class LessonStyle {
    VIEW_LESSON, VOCABULARY_TEST, MEANING_TEST, CHOOSE_PRONOUNCE, LISTEN_AND_CHOOSE
}
