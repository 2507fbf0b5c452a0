package app.zenrero.ui

import androidx.compose.runtime.Composable
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * MainActivity's content. Empty until the screens come into the build (issue 7).
 */
@Composable
fun AnalyticsScreen(analytics: FirebaseAnalytics) {
}
