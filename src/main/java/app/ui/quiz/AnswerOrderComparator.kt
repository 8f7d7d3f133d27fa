/*
 * Orders string pairs so those whose matches() is false come before those where it is true; ties
 * compare equal.
 */
package app.ui.quiz

import app.vocabulary.filter.StringPair

object AnswerOrderComparator : Comparator<StringPair> {
    override fun compare(result1: StringPair, result2: StringPair): Int {
        val num1 = if (result1.matches()) 1 else 0
        val num2 = if (result2.matches()) 1 else 0
        return when {
            num1 < num2 -> -1
            num1 == num2 -> 0
            else -> 1
        }
    }
}
