/*
 * Casts a Number to Int, truncating: 2.7 gives 2.
 */
package app.zenrero.ui

private object NumberToIntConverter : (Any) -> Int {
    override fun invoke(value: Any): Int {
        return (value as Number).toInt()
    }
}
