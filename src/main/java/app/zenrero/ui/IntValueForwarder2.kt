package app.zenrero.ui

/**
 * Function object that passes each Int unchanged to onValueChange.
 */
private class IntValueForwarder2(val onValueChange: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onValueChange(p1)
    }
}
