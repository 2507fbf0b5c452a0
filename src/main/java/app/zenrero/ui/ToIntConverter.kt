/*
 * Casts any Number to Int and truncates fractions, so 2.9 gives 2; any other type throws.
 */
package app.zenrero.ui

object ToIntConverter : (Any) -> Int {

	override fun invoke(value: Any): Int =
		(value as Number).toInt()
}
