/*
 * Renders palette groups as rows of tappable color swatches inside one lazy list item. The whole
 * map in groupsState is read on each recomposition, so replacing that state's value redraws every
 * row. Each group's key is ignored and only its color list is shown. Tapping a swatch passes the
 * swatch's ARGB integer to onSelect through ColorSelectAction.
 */
package app.zenrero.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.zenrero.util.contrastColor
import model.TrueColor

class ColorGroupsContent(
	private val groupsState: MutableState<Map<String, List<TrueColor>>>,
	private val onSelect: (Int) -> Unit
) : @Composable (LazyItemScope) -> Unit {
	@Composable override fun invoke(scope: LazyItemScope) {
		for ((_, colorList) in groupsState.value) {
			Row(modifier = Modifier.fillMaxWidth().height(80.dp)) {
				for (color in colorList) {
					// The 1dp end and 4dp bottom padding come before the background, so the color
					// stops short of them and leaves thin gaps between swatches.
					Box(modifier = Modifier
						.width(60.dp)
						.height(80.dp)
						.padding(end = 1.dp, bottom = 4.dp)
						.background(Color(color.argb))
						.clickable(onClick = ColorSelectAction(color, onSelect))
						.testTag(color.tag())
					) {
						// The name's color is derived from the swatch color by
						// contrastColor.
						Text(
							text = color.name,
							color = contrastColor(Color(color.argb)),
							style = MaterialTheme.typography.body2
						)
					}
				}
			}
		}
	}
}
