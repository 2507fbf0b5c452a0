/*
 * Hosts the app's Compose UI, passing it a Firebase analytics instance, and sets up mobile ads.
 * The injected billing repository is brought up to date once the activity is created and again on
 * every resume.
 */
package talvovo.android.zenrero.view

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import ads.BillingRepository
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.zenrero.ui.AnalyticsScreen
import app.zenrero.ui.BaseActivity
import javax.inject.Inject

class MainActivity : BaseActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var repo: BillingRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this)
        lifecycleScope.launchWhenCreated {
            repo.update()
        }
        // Pan mode shifts the window when the soft keyboard opens instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContent {
            // Set inside the content lambda, so the lateinit field throws if it is read before
            // composition runs.
            firebaseAnalytics = Firebase.analytics
            AnalyticsScreen(firebaseAnalytics)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            repo.update()
        }
    }
}
