/*
 * Generic over the item type; SelectDialog uses it with SelectItemModel.
 */
package app.select

/** Told which item of a select list was tapped. */
interface SelectItemClickListener<T> {
    fun onSelectItemClick(model: T)
}
