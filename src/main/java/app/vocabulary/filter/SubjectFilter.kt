package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Category

import g.b.a0
import g.b.d_2
import g.b.i0.t.c_2

import io.realm.RealmFieldType
import io.realm.internal.TableQuery

/**
 * Applied to a Category query; adds an exact, case-sensitive condition on the "subject" column.
 */
class SubjectFilter(val subject: String) : Function1<a0<Category>, Unit>
{
    override fun invoke(query: a0<Category>)
    {
        // Case-sensitive equality match on the "subject" column
        val caseSensitivity = d_2.SENSITIVE
        query.b.a()
        // The column is looked up as a STRING field, so "subject" must exist on Category with that
        // type.
        val descriptor: c_2 = query.d.a("subject", RealmFieldType.STRING)
        val tableQuery: TableQuery = query.c_4
        tableQuery.nativeEqual(tableQuery.c, descriptor.b(), descriptor.c(), subject, caseSensitivity.b)
        tableQuery.d = false
    }
}
