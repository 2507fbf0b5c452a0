package talvovo.android.zenrero.viewmodel

import admanager.AdManager
import admanager.DefaultAdManager
import ads.AdShower
import ads.BillingHolder
import ads.BillingRepository
import ads.InterstitialAdManager
import ads.PurchaseItem
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import zenrero.persistency.EltaNixRepository
import service.ColorApproximationService
import app.zenrero.ColorDifference
import app.zenrero.ColorMixingService
import app.zenrero.MixColor
import settings.SettingsRepository

open class ZenreRoViewModel(
    private val colorRepo: EltaNixRepository,
    private val mixingService: ColorMixingService,
    private val approximationService: ColorApproximationService,
    private val settingsRepo: SettingsRepository,
    billingHolder: BillingHolder,
    defaultAdManager: DefaultAdManager,
    interstitialAdManager: InterstitialAdManager
) : ViewModel() {

    private var initCount = 0

    private val billing: BillingRepository = billingHolder
    private val adManager: AdManager = defaultAdManager
    private val interstitialPlayer: AdShower = interstitialAdManager

    private var analytics: FirebaseAnalytics? = Firebase.analytics

    val primaryMixFlow = colorRepo.getEltaNixFlow()
    val colorFlow = colorRepo.getTrueColorFlow()
    val listFlow = colorRepo.getColorPairs()
    val colorSettings = settingsRepo.colorSettings
    private val targetFlow = colorRepo.getAllTrueColors()

    /**
     * Shows zero until the first difference is computed.
     */
    val differenceState = mutableStateOf("%.2f".format(0.0f))
    val mixesFlow = colorRepo.getAllColorMixes()
    private val adFreeState = MutableStateFlow(true)
    /**
     * Throws at construction unless productStates holds this product key.
     */
    val purchaseItem = PurchaseItem(billingHolder.billingService.productStates["adfree_and_plus_4_colors"]!!)

    init {
        // Any change to settings, current color or target recomputes the match.
        settingsRepo.settingsFlow.onEach { updateColorDifference() }.launchIn(viewModelScope)
        viewModelScope.launch { initCount++ }
        colorFlow.onEach { updateColorDifference() }.launchIn(viewModelScope)
        targetFlow.onEach { updateColorDifference() }.launchIn(viewModelScope)
        // Each new list is mixed and the result written into the primary mix.
        listFlow.onEach { applyColorAdjustment(mixingService.mix(it)) }.launchIn(viewModelScope)
    }

    private suspend fun updateColorDifference() {
        // With no target or no current color, keep the previous text.
        targetFlow.firstOrNull() ?: return
        colorFlow.firstOrNull() ?: return

        val currentColor = colorFlow.firstOrNull()!!.colorInt
            .let(::MixColor).toLab()
        val targetColor = targetFlow.first().colorInt
            .let(::MixColor).toLab()
        val difference = ColorDifference.Cie76.deltaE(currentColor, targetColor)
        // Example: a delta E of 12.5 shows "87.50"; any delta E of 100 or more shows "0.00".
        val matchingPercentage = (100 - difference).coerceAtLeast(0.0)

        // Formatted with the default locale, so the decimal separator may be a comma.
        differenceState.value = "%.2f".format(matchingPercentage)
    }

    private suspend fun applyColorAdjustment(mixColor: @JvmSuppressWildcards MixColor) {
        primaryMixFlow.firstOrNull()?.let {
            // Only save when the color actually changed, avoiding redundant writes.
            if (it.color.colorInt != mixColor.colorInt) {
                it.color.colorInt = mixColor.colorInt
                colorRepo.persistTrueColor(it.color)
            }
        }
    }

    fun playInterstitial(context: Context) {
        viewModelScope.launch {
            // Reads the ad-free flag at the moment the ad is requested.
            interstitialPlayer.showAd(
                context = context,
                adFreeGranted = adFreeState.firstOrNull() ?: false
            )
        }
    }
}
