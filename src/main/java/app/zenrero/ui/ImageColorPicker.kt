/*
 * Shows a bitmap that the user pans and zooms under a fixed crosshair, and reports the color
 * beneath the crosshair's center as an ARGB int. The composable owns zoom, pan, selector radius,
 * canvas size and the pixel map as Compose state. The transform and double-tap handlers and the
 * radius slider all change that state and then resample. Every sampling path maps the canvas
 * center back through mapToImageX and mapToImageY, then calls sampleColorFromMap. That function
 * removes the letterboxing from fitting the image and reads either one pixel or the most common
 * similar color in a square window.
 */
package app.zenrero.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.R
import app.zenrero.compare.showSelectorSizeDialog
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * All shared state lives in remember blocks here and is passed by reference to the handler
 * classes, which change it. The composable itself only reads that state for drawing and for the
 * slider's resampling.
 */
@Composable
fun TargetColorPicker(
    bitmap: ImageBitmap,
    onSetColor: (Int) -> Unit,
    onRemoveImage: () -> Unit
) {
    // Stays 0×0 until the first layout pass reports the Box size through onGloballyPositioned;
    // both the crosshair drawing and the sampling read it.
    val canvasSize = remember { mutableStateOf(IntSize(0, 0)) }
    // These are integer halves of the canvas size, so width 1081 gives 540 while the float center
    // used for mapping is 540.5. The remember key rebuilds them whenever the size changes.
    val centerX = remember(canvasSize.value) { derivedStateOf { canvasSize.value.width / 2 } }
    val centerY = remember(canvasSize.value) { derivedStateOf { canvasSize.value.height / 2 } }

    // Zoom is a scale factor where 1 means unscaled; the offsets are the accumulated pan in canvas
    // pixels, applied before the scale.
    val zoom = remember { mutableStateOf(1f) }
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }
    // Half the side of the selection square. It is drawn in canvas pixels but handed to
    // sampleColorFromMap as a count of bitmap pixels.
    val radius = remember { mutableStateOf(30f) }
    // Reads the pixels once per bitmap, so the gesture handlers sample from this map instead of
    // the bitmap; they restart with each new bitmap and so read its map.
    val pixelMap = remember(bitmap) { mutableStateOf(bitmap.toPixelMap()) }

    var showSizeSelector by remember { mutableStateOf(false) }
    // The dialog stays composed while the flag is true, and its dismiss callback clears the flag.
    if (showSizeSelector) {
        showSelectorSizeDialog { showSizeSelector = false }
    }

    Column {
        // The gesture handlers and the slider share this scope, so sampling for every input runs
        // in coroutines tied to this composable.
        val coroutineScope = rememberCoroutineScope()
        // onGloballyPositioned sits on the same Box as the pointer input, so canvasSize matches
        // the area the gestures are measured in. Transform and tap detection use separate
        // pointerInput blocks, so each detector runs its own gesture loop.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(12))
                .fillMaxWidth()
                .weight(1f)
                .background(Color.DarkGray)
                .onGloballyPositioned { canvasSize.value = it.size }
                .pointerInput(bitmap) {
                    detectTransformGestures(
                        onGesture = TargetPickerTransformHandler(
                            coroutineScope,
                            onSetColor,
                            this,
                            centerX,
                            zoom,
                            offsetX,
                            centerY,
                            offsetY,
                            canvasSize,
                            pixelMap,
                            radius
                        )
                    )
                }
                .pointerInput(bitmap) {
                    detectTapGestures(
                        onDoubleTap = TargetPickerDoubleTapHandler(
                            coroutineScope,
                            zoom,
                            offsetX,
                            offsetY,
                            onSetColor,
                            canvasSize,
                            centerX,
                            centerY,
                            pixelMap
                        )
                    )
                }
        ) {
            // Drawn with the default Fit scaling, which is the letterboxing sampleColorFromMap
            // undoes. The offset is applied first and the graphics layer scales about its own
            // center, so image x lands on screen at center + (x − center)·zoom + offsetX;
            // mapToImageX inverts exactly this.
            Image(
                bitmap = bitmap,
                contentDescription = stringResource(id = R.string.cd_photo_picker_image),
                modifier = Modifier
                    .offset { IntOffset(offsetX.value.roundToInt(), offsetY.value.roundToInt()) }
                    .graphicsLayer(scaleX = zoom.value, scaleY = zoom.value)
                    .background(Color.Transparent)
                    .fillMaxSize()
            )

            // Crosshair: outlined lines towards the selection square in the middle of the canvas
            Canvas(
                modifier = Modifier.fillMaxSize()
            ) {
                // Every mark is drawn twice, a 7-pixel light stroke under a 5-pixel black one,
                // which leaves a 1-pixel light rim on each side. The arms stop radius short of the
                // center so they meet the square's edges.
                drawLine(
                    color = Color.Gray,
                    start = Offset(0f, canvasSize.value.height / 2f),
                    end = Offset(canvasSize.value.width / 2f - radius.value, canvasSize.value.height / 2f),
                    strokeWidth = 7f
                )
                drawLine(
                    color = Color.Black,
                    start = Offset(0f, canvasSize.value.height / 2f),
                    end = Offset(canvasSize.value.width / 2f - radius.value, canvasSize.value.height / 2f),
                    strokeWidth = 5f
                )
                drawLine(
                    color = Color.LightGray,
                    start = Offset(canvasSize.value.width / 2f + radius.value, canvasSize.value.height / 2f),
                    end = Offset(canvasSize.value.width.toFloat(), canvasSize.value.height / 2f),
                    strokeWidth = 7f
                )
                drawLine(
                    color = Color.Black,
                    start = Offset(canvasSize.value.width / 2f + radius.value, canvasSize.value.height / 2f),
                    end = Offset(canvasSize.value.width.toFloat(), canvasSize.value.height / 2f),
                    strokeWidth = 5f
                )
                drawLine(
                    color = Color.LightGray,
                    start = Offset(canvasSize.value.width / 2f, 0f),
                    end = Offset(canvasSize.value.width / 2f, canvasSize.value.height / 2f - radius.value),
                    strokeWidth = 7f
                )
                drawLine(
                    color = Color.Black,
                    start = Offset(canvasSize.value.width / 2f, 0f),
                    end = Offset(canvasSize.value.width / 2f, canvasSize.value.height / 2f - radius.value),
                    strokeWidth = 5f
                )
                drawLine(
                    color = Color.LightGray,
                    start = Offset(canvasSize.value.width / 2f, canvasSize.value.height / 2f + radius.value),
                    end = Offset(canvasSize.value.width / 2f, canvasSize.value.height.toFloat()),
                    strokeWidth = 7f
                )
                drawLine(
                    color = Color.Black,
                    start = Offset(canvasSize.value.width / 2f, canvasSize.value.height / 2f + radius.value),
                    end = Offset(canvasSize.value.width / 2f, canvasSize.value.height.toFloat()),
                    strokeWidth = 5f
                )
                // The square has side 2·radius and is centered on the canvas, so radius 30 spans
                // 60 pixels; at radius 0 it shrinks to a point.
                drawRect(
                    color = Color.LightGray,
                    topLeft = Offset(
                        canvasSize.value.width / 2f - radius.value,
                        canvasSize.value.height / 2f - radius.value
                    ),
                    size = Size(radius.value * 2, radius.value * 2),
                    style = Stroke(width = 7f)
                )
                drawRect(
                    color = Color.Black,
                    topLeft = Offset(
                        canvasSize.value.width / 2f - radius.value,
                        canvasSize.value.height / 2f - radius.value
                    ),
                    size = Size(radius.value * 2, radius.value * 2),
                    style = Stroke(width = 5f)
                )
                // This tiny ring marks the exact point that mapToImageX and mapToImageY map back
                // into the image.
                drawCircle(
                    color = Color.LightGray,
                    radius = 2f,
                    center = Offset(canvasSize.value.width / 2f, canvasSize.value.height / 2f),
                    style = Stroke(width = 3f)
                )
                drawCircle(
                    color = Color.Black,
                    radius = 2f,
                    center = Offset(canvasSize.value.width / 2f, canvasSize.value.height / 2f),
                    style = Stroke(width = 2f)
                )
            }

            // Declared after the canvas, so it is drawn above the crosshair.
            IconButton(
                onClick = onRemoveImage,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .clip(CircleShape)
                    .background(Color.LightGray)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }

            Text(
                text = stringResource(id = R.string.text_photopicker_hint),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(8.dp)
                    .background(Color.LightGray)
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(id = R.string.text_selector_size_title))
            IconButton(onClick = { showSizeSelector = true }) {
                Icon(imageVector = Icons.Default.Info, contentDescription = null)
            }
        }

        // With steps = 50 on 0..50, the slider has 52 positions spaced 50/51 ≈ 0.98 apart. toInt
        // truncates, so the first step above zero still samples a single pixel.
        Slider(
            value = radius.value,
            onValueChange = {
                radius.value = it
                coroutineScope.launch {
                    // Takes the center from the layout-reported size; the transform handler takes
                    // it from the pointer scope of the same Box.
                    val center = Offset(canvasSize.value.width / 2f, canvasSize.value.height / 2f)
                    val pickedColor = sampleColorFromMap(
                        pixelMap.value,
                        Offset(
                            mapToImageX(centerX.value, center, zoom.value, offsetX.value),
                            mapToImageY(centerY.value, center, zoom.value, offsetY.value)
                        ),
                        canvasSize.value,
                        radius.value.toInt()
                    )
                    onSetColor(pickedColor.toArgb())
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .testTag("SelectionSlider"),
            valueRange = 0f..50f,
            steps = 50
        )
    }
}

/**
 * Picks the color under the middle of the canvas and returns the matching image coordinates.
 */
internal fun pickColorAt(
    canvasSize: IntSize,
    centerX: Int,
    zoom: Float,
    offsetX: Float,
    centerY: Int,
    offsetY: Float,
    onSetColor: (Int) -> Unit,
    pixelMap: PixelMap
): Pair<Float, Float> {
    // Maps the canvas center back into image space.
    val center = Offset(canvasSize.width / 2f, canvasSize.height / 2f)
    val imageX = mapToImageX(centerX, center, zoom, offsetX)
    val imageY = mapToImageY(centerY, center, zoom, offsetY)
    // Passes radius 0, so only the one pixel there is reported, whatever the slider shows.
    onSetColor(sampleColorFromMap(pixelMap, Offset(imageX, imageY), canvasSize, 0).toArgb())
    // The coordinates are in the canvas space of the unscaled, fitted image, before
    // sampleColorFromMap removes the letterbox.
    return Pair(imageX, imageY)
}

/**
 * Example: canvas 1000 wide, centerX 500, zoom 2 and offsetX 100 map the canvas center 500 to 0/2
 * + 500 − 50 = 450. Going forward, 500 + (450 − 500)·2 + 100 gives 500 again.
 */
internal fun mapToImageX(centerX: Int, canvas: Offset, zoom: Float, offsetX: Float): Float =
    (canvas.x - centerX) / zoom + centerX - offsetX / zoom

/**
 * Same inversion on the vertical axis, using centerY and offsetY.
 */
internal fun mapToImageY(centerY: Int, canvas: Offset, zoom: Float, offsetY: Float): Float =
    (canvas.y - centerY) / zoom + centerY - offsetY / zoom

/**
 * Returns the color at [point] of the canvas of [size], where the image is shown fitted into the canvas.
 * With [radius] > 0 the most frequent similar color of the surrounding square is returned.
 */
fun sampleColorFromMap(pixelMap: PixelMap, point: Offset, size: IntSize, radius: Int): Color {
    val mapWidth = pixelMap.width.toFloat()
    val mapHeight = pixelMap.height.toFloat()
    var viewWidth = size.width.toFloat()
    var viewHeight = size.height.toFloat()
    var x = point.x
    var y = point.y
    // These are the per-axis scales from bitmap to canvas; a fitted image uses the smaller one and
    // leaves bars on the other axis.
    val scaleX = viewWidth / mapWidth
    val scaleY = viewHeight / mapHeight
    // Skip the empty border left around the fitted image
    if (scaleX >= scaleY) {
        val emptyWidth = viewWidth - scaleY * mapWidth
        val border = emptyWidth / 2
        // Only the axis with bars is range-checked; a point exactly on a bar edge still counts as
        // inside.
        if (point.x > viewWidth - border || point.x < border) {
            return Color.Transparent
        }
        viewWidth -= emptyWidth
        x -= border
    } else {
        val emptyHeight = viewHeight - scaleX * mapHeight
        val border = emptyHeight / 2
        if (point.y > viewHeight - border || point.y < border) {
            return Color.Transparent
        }
        viewHeight -= emptyHeight
        y -= border
    }
    // This equals mapWidth·x/viewWidth: in the example above, x 500 of 1000 gives pixel 100 and
    // the shifted y 125 of 500 gives pixel 25. Truncation goes toward zero, so values just below 0
    // also land on 0.
    val pixelX = (mapWidth / (viewWidth / x)).toInt()
    val pixelY = (mapHeight / (viewHeight / y)).toInt()
    // Nothing bounds the point on the axis without bars, so an index can fall outside the map.
    // This branch reports that case as Unspecified, while the window below clamps to the nearest
    // edge.
    if (radius == 0) {
        val pixel = IntOffset(pixelX, pixelY)
        return if (pixel.x >= 0 && pixel.y >= 0 && pixel.x < pixelMap.width && pixel.y < pixelMap.height) {
            pixelMap[pixel.x, pixel.y]
        } else {
            Color.Unspecified
        }
    }
    val pixel = IntOffset(pixelX, pixelY)
    // The window reaches radius bitmap pixels on each side and is clamped to the map. Example:
    // pixel (5, 5), radius 10 and width 100 give 0..15. For radius ≥ 0 it always holds at least
    // one pixel; a negative value leaves it empty and returns Unspecified.
    val startX = (pixel.x - radius).coerceIn(0, pixelMap.width - 1)
    val startY = (pixel.y - radius).coerceIn(0, pixelMap.height - 1)
    val endX = (pixel.x + radius).coerceIn(0, pixelMap.width - 1)
    val endY = (pixel.y + radius).coerceIn(0, pixelMap.height - 1)
    // Groups similar colors and counts how often each group occurs
    val colorRanges = ArrayList<ColorRange>()
    for (px in startX..endX) {
        for (py in startY..endY) {
            val color = pixelMap[px, py]
            val red = color.red
            val green = color.green
            val blue = color.blue
            // Channels are 0..1, and a pixel joins the first group within ±0.1 on all three.
            // Results therefore depend on the column-by-column scan order, and a group keeps the
            // channels of the pixel that created it. Radius 50 scans up to 101² = 10201 pixels,
            // each searched against the groups found so far.
            val colorRange = colorRanges.firstOrNull {
                it.red in (red - 0.1f)..(red + 0.1f) &&
                    it.green in (green - 0.1f)..(green + 0.1f) &&
                    it.blue in (blue - 0.1f)..(blue + 0.1f)
            }
            if (colorRange != null) {
                colorRange.numberOfPixels++
            } else {
                colorRanges.add(ColorRange(red, green, blue))
            }
        }
    }
    // On ties, maxByOrNull keeps the group found first in scan order.
    val mostFrequent = colorRanges.maxByOrNull { it.numberOfPixels }
    return if (mostFrequent != null) {
        // Built with the default alpha, so the result is always opaque and the sampled pixels'
        // alpha is dropped.
        Color(mostFrequent.red, mostFrequent.green, mostFrequent.blue)
    } else {
        Color.Unspecified
    }
}
