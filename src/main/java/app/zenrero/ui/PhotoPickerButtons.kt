/*
 * Fixed button labels and an icon kept as top-level values, so callers pass the same lambda
 * instance on every composition.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets these be passed straight in as a Button's content.
 */
val galleryButton: @Composable RowScope.() -> Unit = { Text("Gallery") }

val cameraButton: @Composable RowScope.() -> Unit = { Text("Camera") }

/**
 * "tips" is the icon's content description for accessibility services.
 */
val infoButton: @Composable () -> Unit = { Icon(Icons.Filled.Info, "tips") }

/** The labels of the permission cards' buttons. */
object PermissionButtons {
    val openSettingsButton: @Composable RowScope.() -> Unit = { Text("Open settings") }
    val denyButton: @Composable RowScope.() -> Unit = { Text("Deny") }
    val allowButton: @Composable RowScope.() -> Unit = { Text("Allow") }
}
