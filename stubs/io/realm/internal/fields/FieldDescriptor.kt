// Stand-in for Realm's FieldDescriptor: the column keys and the native table pointers (none here).
package io.realm.internal.fields

class FieldDescriptor(val columnKeys: LongArray) {
    val nativeTablePointers get() = LongArray(columnKeys.size)
}
