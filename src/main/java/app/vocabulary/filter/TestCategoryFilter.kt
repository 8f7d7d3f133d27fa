package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Category
import com.sydanex.vocabulary.be.data.Test

import g.b.a0

/**
 * Reads category.id each time it is applied and uses the same "catId" condition as
 * TestCategoryIdFilter.
 */
class TestCategoryFilter(
        private val category: Category) : Function1<a0<Test>, Unit>
{
    override fun invoke(query: a0<Test>)
    {
        query.a("catId", category.id)
    }
}
