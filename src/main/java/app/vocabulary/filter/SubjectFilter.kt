/*
 * Adds a case-sensitive equality condition on the Category "subject" column by calling Realm's
 * internal query layer directly rather than the public equalTo.
 */
package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Category

import io.realm.Case
import io.realm.RealmFieldType
import io.realm.RealmQuery
import io.realm.internal.TableQuery
import io.realm.internal.fields.FieldDescriptor

class SubjectFilter(val subject: String) : Function1<RealmQuery<Category>, Unit>
{
    override fun invoke(query: RealmQuery<Category>)
    {
        // Case-sensitive equality match on the "subject" column
        val caseSensitivity = Case.SENSITIVE
        query.realm.checkIfValid()
        // Resolves the field name to its column keys and requires the field to be string-typed.
        val descriptor: FieldDescriptor = query.schema.getFieldDescriptors("subject", RealmFieldType.STRING)
        val tableQuery: TableQuery = query.query
        tableQuery.nativeEqual(tableQuery.nativePtr, descriptor.columnKeys, descriptor.nativeTablePointers, subject, caseSensitivity.value)
        // Clears the validated flag because the query has just changed.
        tableQuery.queryValidated = false
    }
}
