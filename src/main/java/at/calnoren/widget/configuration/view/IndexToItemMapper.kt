/*
 * Applies mapper to the item at an index; out-of-range indices throw.
 */
package at.calnoren.widget.configuration.view

internal class IndexToItemMapper(
    private val mapper: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(p1: Int) = mapper(items[p1])
}
