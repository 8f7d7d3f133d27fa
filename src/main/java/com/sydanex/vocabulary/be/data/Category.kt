/*
 * Realm model for a category. findBySubject returns the Category rows queried with a SubjectFilter
 * built from the given subject.
 */
package com.sydanex.vocabulary.be.data

import com.vicpin.krealmextensions.query
import app.vocabulary.filter.SubjectFilter
import io.realm.RealmObject

open class Category : RealmObject() {
    var id: Long = 0
    var title: String? = null
    var description: String? = null
    var rank: Long? = null
    var subject: String? = null

    companion object {
        fun findBySubject(subject: String): List<Category>  {
            return Category().query(SubjectFilter(subject))
        }
    }
}
