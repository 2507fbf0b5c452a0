/*
 * Draws a slider over a brush-painted track and turns drags and taps into value changes through
 * DragValueHandler. The thumb is drawn from the value argument. A separate pixel offset in
 * offsetState follows the gesture, and SyncValueEffect realigns it when value changes from
 * outside. When a gesture ends, control passes to the handler held in gestureEnd, built from
 * stepValues and onValueChangeFinished.
 */
package app.slider

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** The snap animation after a gesture ends. */
internal val ValueAnimationSpec = TweenSpec<Float>(durationMillis = 100)

/**
 * A slider whose track is painted with trackBrush. Drag or tap the track to set the value; the
 * thumb is a circle of thumbSize in thumbColor.
 */
@Composable
fun GradientSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    trackBrush: Brush,
    thumbSize: Dp,
    thumbColor: Color,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Wrapped in state so the handler built once inside dragState still calls the newest
    // onValueChange.
    val onValueChangeState = rememberUpdatedState(onValueChange)
    // Holds the steps inner stops plus both ends, as fractions: steps = 3 gives 0, 0.25, 0.5, 0.75
    // and 1; steps = 0 gives none.
    val stepValues = remember(steps) { if (steps == 0) emptyList() else List(steps + 2) { it.toFloat() / (steps + 1) } }
    BoxWithConstraints(
        modifier
            .semantics(properties = ColorSliderSemantics(enabled, valueRange, steps, stepValues, value, onValueChange))
            .requiredSizeIn(minWidth = thumbSize, minHeight = thumbSize)
    ) {
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        val thumbPx = with(LocalDensity.current) { thumbSize.toPx() }
        // The thumb centre can travel this many pixels: a 300px box with a 40px thumb gives 260,
        // and a box narrower than the thumb gives 0.
        val trackLength = (constraints.maxWidth - thumbPx).coerceAtLeast(0f)
        // Set from value only on first composition; later outside changes reach it through
        // SyncValueEffect.
        val offsetState = remember { mutableStateOf(ScaleToOffset(valueRange, trackLength)(value)) }
        SyncValueEffect(ScaleToOffset(valueRange, trackLength), valueRange, offsetState, value)

        // Rebuilt when the width or the range changes, so dragging converts with the current
        // trackLength.
        val dragState = remember(trackLength, valueRange) {
            SliderDraggableState(DragValueHandler(offsetState, trackLength, onValueChangeState, valueRange))
        }
        val scope = rememberCoroutineScope()
        // Held as state so DragStoppedCoroutine and the press handler, made earlier, call the
        // newest handler.
        val gestureEnd = rememberUpdatedState<(Float) -> Unit>(
            SnapToStepHandler(offsetState, stepValues, trackLength, scope, dragState, onValueChangeFinished)
        )
        val press = if (enabled) {
            // The keys restart the press handler when any of them changes.
            Modifier.pointerInput(dragState, interactionSource, trackLength, isRtl,
                block = SliderPressModifierCoroutine(dragState, interactionSource, gestureEnd, isRtl, trackLength, offsetState))
        } else Modifier
        // In right-to-left layouts, horizontal deltas are reversed.
        val drag = Modifier.draggable(
            state = dragState,
            orientation = Orientation.Horizontal,
            enabled = enabled,
            interactionSource = interactionSource,
            reverseDirection = isRtl,
            startDragImmediately = dragState.isDragging,
            onDragStopped = DragStoppedCoroutine(gestureEnd)
        )
        val span = valueRange.endInclusive - valueRange.start
        // A zero span gives 0 instead of dividing by zero. With range 0..10, value 2.5 gives 0.25
        // and value 12 is clamped to 1.
        val fraction = (if (span == 0f) 0f else (value - valueRange.start) / span).coerceIn(0f, 1f)
        // The thumb follows value, not offsetState, so during a drag it moves only once the caller
        // passes the new value back.
        ColorSliderBar(enabled, fraction, trackBrush, thumbSize, thumbColor, trackLength, interactionSource, press.then(drag))
    }
}

/** Keeps the thumb offset in step with a value set from outside. */
@Composable
internal fun SyncValueEffect(
    valueToOffset: (Float) -> Float,
    range: ClosedFloatingPointRange<Float>,
    offsetState: MutableState<Float>,
    value: Float
) {
    // SideEffect runs the action after every successful composition, with the latest value.
    SideEffect(SyncValueAction(range, valueToOffset, value, offsetState))
}

/** The brush-painted track and the thumb at fraction of trackLength. */
@Composable
internal fun ColorSliderBar(
    enabled: Boolean,
    fraction: Float,
    trackBrush: Brush,
    thumbSize: Dp,
    thumbColor: Color,
    trackLength: Float,
    interactionSource: MutableInteractionSource,
    modifier: Modifier
) {
    Canvas(modifier.fillMaxSize()) {
        val radius = thumbSize.toPx() / 2
        val y = size.height / 2
        // The stroke is half the thumb's width and runs from one radius to radius + trackLength,
        // so the thumb never overhangs the box.
        drawLine(trackBrush, Offset(radius, y), Offset(radius + trackLength, y), strokeWidth = radius, cap = StrokeCap.Round)
        val thumb = Offset(radius + trackLength * fraction, y)
        // The white ring, 2dp wider, is drawn first, and the thumb covers its centre.
        drawCircle(Color.White, radius + 2.dp.toPx(), thumb)
        drawCircle(if (enabled) thumbColor else thumbColor.copy(alpha = 0.38f), radius, thumb)
    }
}
