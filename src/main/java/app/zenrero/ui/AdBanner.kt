/*
 * Shows a banner ad across the full width unless adFree is true, by wrapping a platform AdView in
 * Compose through AndroidView. When adFree is true nothing is emitted, so no space is reserved.
 */
package app.zenrero.ui

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdBanner(modifier: Modifier, adFree: Boolean, adSize: AdSize = AdSize.BANNER) {
    if (!adFree) {
        Box(modifier = modifier.fillMaxWidth()) {
            // The factory runs only when the view is first created, so the ad size and ad request
            // are applied once; a later recomposition with a different adSize does not reach the
            // existing AdView.
            AndroidView(
                factory = { context: Context ->
                    AdView(context).apply {
                        setAdSize(adSize)
                        adUnitId = "YOUR_AD_UNIT_ID"
                        loadAd(AdRequest.Builder().build())
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            )
        }
    }

}
