package app.vocabulary.filter

/**
 * String pair with label.
 */
class StringPair
{
    var label: String? = null
    var first: String? = null
    var second: String? = null

    // True when both are equal or both are null; label takes no part in the comparison.
    fun matches() = first == second
}
