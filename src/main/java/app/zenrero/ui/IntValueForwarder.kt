package app.zenrero.ui

/** Forwards [Number] values as integers to a callback. */
class IntValueForwarder(private val onSelect: (Int) -> Unit) : (Any) -> Unit {
	override fun invoke(value: Any) {
		// Non-numbers throw ClassCastException; toInt truncates, so 2.9 becomes 2.
		val intValue = (value as Number).toInt()
		onSelect(intValue)
	}
}
