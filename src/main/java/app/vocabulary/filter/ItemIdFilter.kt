/*
 * Restricts a Category query to rows whose id equals the given item id.
 */
package app.vocabulary.filter

import com.sydanex.vocabulary.be.data.Category

import io.realm.RealmQuery

class ItemIdFilter(val itemId: Int)
    : Function1<RealmQuery<Category>, Unit>
{
    override fun invoke(query: RealmQuery<Category>)
    {
        query.equalTo("id", itemId)
    }
}
