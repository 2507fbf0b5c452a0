/*
 * Wraps an Int callback, passing each value on unchanged.
 */
package app.zenrero.ui

private class ValueChangeForwarder(val onValueChange: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(value: Int) {
        onValueChange(value)
    }
}
