// Stand-in for krealmextensions (not served): query, queryFirst and save over the Realm stand-in.
package com.vicpin.krealmextensions

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

fun <T : RealmObject> T.query(q: RealmQuery<T>.() -> Unit): List<T> = RealmQuery(javaClass).apply(q).findAll()

fun <T : RealmObject> T.queryFirst(q: RealmQuery<T>.() -> Unit): T? = query(q).firstOrNull()

fun <T : RealmObject> T.save() = Realm.save(this)
