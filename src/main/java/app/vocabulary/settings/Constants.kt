/*
 * Process-wide mutable settings held in a singleton object, reassignable at runtime.
 */
package app.vocabulary.settings

object Constants
{
    var defaultSubject: String? = null
    var key: String = ""
}
