// Stand-in for Realm's FieldDescriptor (R8 name c_2): b() the column keys, c() the native table
// pointers (none here).
package g.b.i0.t

class c_2(private val columnKeys: LongArray) {
    fun b() = columnKeys
    fun c() = LongArray(columnKeys.size)
}
