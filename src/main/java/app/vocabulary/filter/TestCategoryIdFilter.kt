/*
 * Limits a Test query to tests whose catId equals a given numeric category id.
 */
package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Test

import io.realm.RealmQuery

class TestCategoryIdFilter(private val categoryId: Int)
    : Function1<RealmQuery<Test>, Unit>
{
    override fun invoke(query: RealmQuery<Test>)
    {
        query.equalTo("catId", categoryId)
    }
}
