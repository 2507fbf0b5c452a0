package app.zenrero.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import talvovo.android.zenrero.R
import model.TrueColor
import app.audio.copyToClipboard

class ClipboardCopyHandler(
    private val color: TrueColor?,
    private val context: Context
) : (Offset) -> Unit {

    /**
     * The press position is unused. The hex string is copied, and the toast tells of it, only
     * when a color is set.
     */
    override fun invoke(offset: Offset) {
        color?.let {
            copyToClipboard(context, it.hex())
            Toast.makeText(
                context,
                context.resources.getString(R.string.text_toast_color_copied_to_clipboard),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
