/*
 * Casts any Number to Int, truncating fractions; non-numbers throw ClassCastException.
 */
package app.zenrero.ui

object IntConverter {
    val instance: (Any) -> Int = { v: Any -> (v as Number).toInt() }
}
