// Stand-in for krealmextensions (not served): query, queryFirst and save over the Realm stand-in.
package com.vicpin.krealmextensions

import g.b.a0
import io.realm.Realm
import io.realm.RealmObject

fun <T : RealmObject> T.query(q: a0<T>.() -> Unit): List<T> = a0(javaClass).apply(q).findAll()

fun <T : RealmObject> T.queryFirst(q: a0<T>.() -> Unit): T? = query(q).firstOrNull()

fun <T : RealmObject> T.save() = Realm.save(this)
