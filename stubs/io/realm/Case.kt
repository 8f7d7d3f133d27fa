// Stand-in for Realm's Case: value tells whether a string match is case-sensitive.
package io.realm

enum class Case(val value: Boolean) {
    SENSITIVE(true)
}
