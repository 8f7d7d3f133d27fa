// Stand-in for Realm's RealmQuery: conditions on one stored class.
package io.realm

import io.realm.internal.TableQuery

/**
 * Filters stored objects into a plain list, unlike Realm's live RealmResults.
 */
class RealmQuery<E : RealmObject>(private val type: Class<E>) {
    val realm = Realm
    val schema = RealmObjectSchema(type)
    val query = TableQuery(schema.fields)

    fun equalTo(field: String, value: Any?): RealmQuery<E> {
        realm.checkIfValid()
        query.equal(schema.fields.first { it.name == field }, value)
        return this
    }

    fun findAll(): ArrayList<E> = Realm.all(type).filterTo(ArrayList()) { query.matches(it) }
}
