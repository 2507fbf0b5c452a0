/*
 * Builds a modal alert dialog from caller-supplied composable slots. AlertDialog opens a Popup,
 * draws a dim layer and a themed Surface, then stacks the title, body and buttons in one Column.
 * The title and body take their text style and content alpha from the Material theme through
 * composition locals, so plain Text calls inside the slots pick them up. Closing is left to the
 * caller, since the popup only reports the request through onDismissRequest.
 */
package app.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

/**
 * Centred, focusable popup dialog. Title, a scrolling body and a wrapping row of actions then
 * confirm button are stacked inside a dimmed full-screen backdrop. onDismissRequest runs whenever the popup
 * requests dismissal.
 */
@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    confirmButton: (@Composable () -> Unit)? = null,
    dismissButton: (@Composable () -> Unit)? = null,
    onDismissRequest: () -> Unit,
) {
    val surfacePadding = Modifier.padding(20.dp, 10.dp, 20.dp, 10.dp)
    // focusable = true lets the popup take key input, so with the default PopupProperties a back
    // press reaches onDismissRequest.
    Popup(
        alignment = Alignment.Center,
        onDismissRequest = { onDismissRequest() },
        properties = PopupProperties(focusable = true),
    ) {
        // Dimmed backdrop covering the whole screen behind the dialog.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0f, 0f, 0f, 0.3f)),
            contentAlignment = Alignment.Center,
        ) {
            // surfacePadding is chained after the caller's modifier, keeping 20dp left/right and 10dp
            // top/bottom inside whatever size the caller sets.
            Surface(
                modifier = modifier then surfacePadding,
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colors.surface,
                contentColor = contentColorFor(MaterialTheme.colors.surface),
            ) {
                // This box clips to a fixed 16dp rounded shape and paints the surface colour
                // again, so the visible corners stay 16dp even when the theme's medium shape
                // differs.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colors.surface),
                ) {
                    Column {
                        // The title row pads 24dp on all four sides, which also leaves a 24dp gap
                        // above the body.
                        Row(modifier = Modifier.padding(24.dp, 24.dp, 24.dp, 24.dp)) {
                            // High alpha fully emphasises the title, while the body below gets
                            // medium alpha.
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                                // The title slot is passed as the content lambda, so subtitle1
                                // becomes its default text style.
                                ProvideTextStyle(MaterialTheme.typography.subtitle1, title)
                            }
                        }
                        // The body pads only horizontally, and its remembered scroll state keeps
                        // the scroll position across recompositions when the text is taller than
                        // the space it gets.
                        Column(
                            modifier = Modifier
                                .padding(start = 24.dp, end = 24.dp)
                                .verticalScroll(rememberScrollState()),
                        ) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                ProvideTextStyle(MaterialTheme.typography.body1, text)
                            }
                        }
                        // FlowRow moves buttons onto a new line when they don't fit the width and
                        // aligns each line to the end, with 4dp between lines; the padding is 24dp
                        // start, 36dp top and 8dp end and bottom.
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(24.dp, 36.dp, 8.dp, 8.dp),
                            mainAxisAlignment = FlowMainAxisAlignment.End,
                            crossAxisSpacing = 4.dp,
                        ) {
                            // A null dismissButton emits nothing, which leaves the confirm button
                            // alone at the end.
                            dismissButton?.invoke()
                            if (confirmButton != null) {
                                // The Row keeps the spacer and confirm button together when the
                                // FlowRow wraps, so the spacer is still drawn when there is no
                                // dismiss button.
                                Row {
                                    // An 8dp gap separates the confirm button from the dismiss button.
                                    Spacer(modifier = Modifier.width(8.dp))
                                    confirmButton()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
