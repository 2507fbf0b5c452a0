package app.zenrero.ui

import model.ColorMix

class ColorSelectAction(
	private val color: ColorMix,
	private val onSelect: (Int) -> Unit
) : () -> Unit {
	/**
	 * Passes only the ARGB int, not the name or the mix.
	 */
	override fun invoke() {
		onSelect(color.argb)
	}
}
