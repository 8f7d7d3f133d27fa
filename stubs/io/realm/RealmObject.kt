// Stand-in for Realm's RealmObject, RealmFieldType and RealmObjectSchema: the stored classes and
// their fields (a field's column key is its index in the class's field list).
package io.realm

import io.realm.internal.fields.FieldDescriptor

abstract class RealmObject

enum class RealmFieldType(val javaType: Class<*>) {
    STRING(String::class.java)
}

class RealmObjectSchema(type: Class<*>) {
    val fields = Realm.fields(type)

    /** The descriptor of a field of the given name and type; throws if there is none. */
    fun getFieldDescriptors(name: String, type: RealmFieldType): FieldDescriptor {
        val i = fields.indexOfFirst { it.name == name && it.type == type.javaType }
        require(i >= 0) { "No $type field '$name'" }
        return FieldDescriptor(longArrayOf(i.toLong()))
    }
}
