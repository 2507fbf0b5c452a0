/*
 * Identity mapping that returns each Int unchanged, for places expecting an (Int) -> Int.
 */
package app.zenrero.ui

object IntValueMapper : (Int) -> Int {

    override fun invoke(value: Int): Int {
        return value
    }
}
