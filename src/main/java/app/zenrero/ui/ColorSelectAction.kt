/*
 * Click handler that reports one fixed color's ARGB value to onSelect.
 */
package app.zenrero.ui

import model.TrueColor

class ColorSelectAction(
	private val color: TrueColor,
	private val onSelect: (Int) -> Unit
) : () -> Unit {
	override fun invoke() {
		onSelect(color.argb)
	}
}
