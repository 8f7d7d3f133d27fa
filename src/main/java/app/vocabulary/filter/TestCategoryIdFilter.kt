package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Test

import g.b.a0

/**
 * Same "catId" condition as TestCategoryFilter, for callers that hold only the id.
 */
class TestCategoryIdFilter(private val categoryId: Int)
    : Function1<a0<Test>, Unit>
{
    override fun invoke(query: a0<Test>)
    {
        query.a("catId", categoryId)
    }
}
