/*
 * Puts text on the system clipboard, and formats a Compose colour as an RGB hex string.
 */
package app.audio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Color", text)
    clipboard.setPrimaryClip(clip)
}

fun Color.toHexColor(): String {
    // Masking drops the alpha, so 0x80FF0000 formats as #FF0000.
    return String.format("#%06X", (toArgb() and 0xFFFFFF))

}
