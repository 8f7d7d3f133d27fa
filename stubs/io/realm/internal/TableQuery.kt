// Stand-in for Realm's native TableQuery: the conditions are kept and tested on each object.
package io.realm.internal

import java.lang.reflect.Field

class TableQuery(private val fields: List<Field>) {
    /** The native query pointer; there is none here. */
    val nativePtr = 0L
    /** Whether the query has been validated. */
    var queryValidated = true
    private val conditions = ArrayList<(Any) -> Boolean>()

    fun nativeEqual(ptr: Long, columnKeys: LongArray, tablePtrs: LongArray, value: String?, caseSensitive: Boolean) {
        val f = fields[columnKeys[0].toInt()]
        conditions.add { (f.get(it) as String?).equals(value, !caseSensitive) }
    }

    /** Equality; numbers compare by value. */
    fun equal(f: Field, value: Any?) {
        conditions.add {
            val v = f.get(it)
            if (v is Number && value is Number) v.toLong() == value.toLong() else v == value
        }
    }

    fun matches(obj: Any) = conditions.all { it(obj) }
}
