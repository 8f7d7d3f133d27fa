package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Category

import g.b.a0

/**
 * Adds a condition on the Category "id" column using the given itemId.
 */
class ItemIdFilter(val itemId: Int)
    : Function1<a0<Category>, Unit>
{
    override fun invoke(query: a0<Category>)
    {
        query.a("id", itemId)
    }
}
