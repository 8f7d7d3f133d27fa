package com.sydanex.vocabulary.be.data.model

/**
 * One question of a lesson test: the text shown, the right answer and the word it is about.
 * The right answer is the first option until the caller shuffles them.
 */
class Question(val text: String, val answer: String, val word: String) {
    val options: MutableList<Option> = mutableListOf(Option(answer, word))

    fun addOption(text: String, key: String) {
        options.add(Option(text, key))
    }
}

/**
 * An option shown for a question; key is the word it belongs to.
 */
class Option(val text: String, val key: String)
