package app.zenrero.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.navigation.compose.rememberNavController
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * MainActivity's content: the app's navigation under the app's theme. Each destination shown is
 * logged to analytics as a screen view.
 */
@Composable
fun AnalyticsScreen(analytics: FirebaseAnalytics) {
    val navController = rememberNavController()
    LaunchedEffect(navController) {
        navController.currentBackStackEntryFlow.collect {
            analytics.logEvent("screen_view", bundleOf("screen_name" to it.destination.route))
        }
    }
    MaterialTheme {
        AppNavHost(navController)
    }
}
