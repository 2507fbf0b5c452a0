/*
 * Wraps an Int callback in a class that forwards each value unchanged.
 */
package app.zenrero.ui

class IntForwardLambda(private val delegate: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(value: Int) {
        delegate(value)
    }
}
