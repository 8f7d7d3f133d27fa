// Stand-in for Realm's RealmQuery (R8 name a0): conditions on one stored class.
package g.b

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmObjectSchema
import io.realm.internal.TableQuery

class a0<E : RealmObject>(private val type: Class<E>) {
    val b = Realm
    val d = RealmObjectSchema(type)
    val c_4 = TableQuery(d.fields)

    /** equalTo */
    fun a(field: String, value: Any?): a0<E> {
        b.a()
        c_4.equal(d.fields.first { it.name == field }, value)
        return this
    }

    fun findAll(): ArrayList<E> = Realm.all(type).filterTo(ArrayList()) { c_4.matches(it) }
}
