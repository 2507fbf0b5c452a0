package app.zenrero.ui

import model.WeightedColorPair

class ListItemGetter(
    private val colors: List<WeightedColorPair>
) : (Int) -> Any? {

    // Content type of the item at the index; items carry none
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException before null is returned.
        colors[index]
        return null
    }
}
