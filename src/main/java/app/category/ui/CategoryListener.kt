/*
 * Receives the id of a category picked from the list.
 */
package app.category.ui

interface CategoryListener {
    fun onCategorySelected(categoryId: Int)
}
