/*
 * Supplies a composable that shows the vector named Filled.ZoomIn with the content description
 * "zoom". The ImageVector is built from two filled paths the first time the lambda draws, then
 * kept in zoomIn so later compositions reuse it instead of rebuilding the path data. ZoomInIcon is
 * the entry point and zoomIn is its private cache.
 */
package app.zenrero.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

object ZoomInIconHolder {
    /**
     * Null until the first non-skipped composition; after that it holds the built vector for the
     * life of the object.
     */
    private var zoomIn: ImageVector? = null

    @JvmField
    var ZoomInIcon: ComposableLambda = composableLambdaInstance(1423032099, block = { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            var icon: ImageVector? = zoomIn
            // Builds the Filled.ZoomIn vector once and caches it
            if (icon == null) {
                // A 24dp default size over a 24 by 24 viewport maps one path unit to 1dp; e.g. the
                // point (15.5, 14) lands 15.5dp from the left and 14dp from the top.
                val builder = ImageVector.Builder("Filled.ZoomIn", 24.dp, 24.dp, 24f, 24f)
                val color = Color.Black
                val lensFill = SolidColor(color)
                val lensPath = PathBuilder()
                lensPath.moveTo(15.5f, 14f)
                lensPath.horizontalLineToRelative(-0.79f)
                lensPath.lineToRelative(-0.28f, -0.27f)
                lensPath.curveTo(15.41f, 12.59f, 16f, 11.11f, 16f, 9.5f)
                lensPath.curveTo(16f, 5.91f, 13.09f, 3f, 9.5f, 3f)
                lensPath.reflectiveCurveTo(3f, 5.91f, 3f, 9.5f)
                lensPath.reflectiveCurveTo(5.91f, 16f, 9.5f, 16f)
                lensPath.curveToRelative(1.61f, 0f, 3.09f, -0.59f, 4.23f, -1.57f)
                lensPath.lineToRelative(0.27f, 0.28f)
                lensPath.verticalLineToRelative(0.79f)
                lensPath.lineToRelative(5f, 4.99f)
                lensPath.lineTo(20.49f, 19f)
                lensPath.lineToRelative(-4.99f, -5f)
                lensPath.close()
                lensPath.moveTo(9.5f, 14f)
                lensPath.curveTo(7.01f, 14f, 5f, 11.99f, 5f, 9.5f)
                lensPath.reflectiveCurveTo(7.01f, 5f, 9.5f, 5f)
                lensPath.reflectiveCurveTo(14f, 7.01f, 14f, 9.5f)
                lensPath.reflectiveCurveTo(11.99f, 14f, 9.5f, 14f)
                lensPath.close()
                // Only a fill is given, so this path is drawn without a stroke; both closed
                // subpaths of lensPath share the one black brush.
                builder.addPath(lensPath.nodes, fill = lensFill)
                val plusFill = SolidColor(color)
                val plusPath = PathBuilder()
                plusPath.moveTo(12f, 10f)
                plusPath.horizontalLineToRelative(-2f)
                plusPath.verticalLineToRelative(2f)
                plusPath.horizontalLineTo(9f)
                plusPath.verticalLineToRelative(-2f)
                plusPath.horizontalLineTo(7f)
                plusPath.verticalLineTo(9f)
                plusPath.horizontalLineToRelative(2f)
                plusPath.verticalLineTo(7f)
                plusPath.horizontalLineToRelative(1f)
                plusPath.verticalLineToRelative(2f)
                plusPath.horizontalLineToRelative(2f)
                plusPath.verticalLineToRelative(1f)
                plusPath.close()
                // Added after the lens path, so it is drawn on top of it; it has its own brush of
                // the same color.
                builder.addPath(plusPath.nodes, fill = plusFill)
                icon = builder.build()
                // Stored before drawing, so the builder block above runs only while the cache is
                // still empty.
                zoomIn = icon
            }
            (@Composable { Icon(icon!!, "zoom") } as (Composer, Int) -> Unit)(composer, 0)
        }
    }, tracked = false)
}
