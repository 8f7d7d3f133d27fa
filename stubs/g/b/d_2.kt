// Stand-in for Realm's Case (R8 name d_2): b tells whether a string match is case-sensitive.
package g.b

enum class d_2(val b: Boolean) {
    SENSITIVE(true)
}
