package app.zenrero.ui

/**
 * Every call returns null, so only whether idx is valid matters.
 */
class ListItemAccessor(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? {
        // Reads the item (failing on a bad index) but yields no value
        items[idx]
        return null
    }
}
