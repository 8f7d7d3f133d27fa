/*
 * Limits a Test query to tests whose catId matches the id of the given category.
 */
package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Category
import com.sydanex.vocabulary.be.data.Test

import io.realm.RealmQuery

class TestCategoryFilter(
        private val category: Category) : Function1<RealmQuery<Test>, Unit>
{
    override fun invoke(query: RealmQuery<Test>)
    {
        query.equalTo("catId", category.id)
    }
}
