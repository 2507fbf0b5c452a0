/*
 * Drives the colour mixer by exposing the repository's flows for the loaded mix, desired colour,
 * source colours and saved mixes. It keeps a text percentage for how well the result colour
 * matches the desired one. The init block wires these flows together: changes to settings, the
 * desired colour or the result colour recompute that text. Each new source list recomputes the
 * result colour, and the ad-free purchase state feeds adFreeState. Button handlers launch their
 * work in viewModelScope, so it is cancelled when the view model is cleared.
 */
package talvovo.android.zenrero.viewmodel

import admanager.AdManager
import admanager.DefaultAdManager
import ads.AdShower
import ads.BillingHolder
import ads.BillingRepository
import ads.InterstitialAdManager
import ads.PurchaseItem
import android.app.Activity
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
import app.zenrero.coroutines.buyAdFreeCoroutine
import app.zenrero.coroutines.calculateResultColorCoroutine
import app.zenrero.coroutines.deleteColorCoroutine
import app.zenrero.coroutines.deleteEltaNixCoroutine
import app.zenrero.coroutines.getBestMix
import app.zenrero.coroutines.updateInitCounter
import model.ColorMixDetails
import model.WeightedColorPair
import settings.SettingsRepository

open class ZenreRoViewModel(
    val colorRepo: EltaNixRepository,
    val mixingService: ColorMixingService,
    val approximationService: ColorApproximationService,
    val settingsRepo: SettingsRepository,
    billingHolder: BillingHolder,
    defaultAdManager: DefaultAdManager,
    interstitialAdManager: InterstitialAdManager
) : ViewModel() {

    private var initCount = 0

    /** The index that setStepCountCoroutine stores. */
    var stepCount = 0

    val billing: BillingRepository = billingHolder
    private val adManager: AdManager = defaultAdManager
    private val interstitialPlayer: AdShower = interstitialAdManager

    var analytics: FirebaseAnalytics = Firebase.analytics

    val primaryMixFlow = colorRepo.getEltaNixFlow()
    val desiredColorFlow = colorRepo.getDesiredColorFlow()
    val sourceColorsFlow = colorRepo.getColorPairs()
    val colorSettings = settingsRepo.colorSettings
    private val resultColorFlow = colorRepo.getResultColorFlow()

    /**
     * Formatted with the default locale, so the decimal separator follows the device; the text
     * stays at zero until both colours exist.
     */
    val differenceState = mutableStateOf("%.2f".format(0.0f))
    val mixesFlow = colorRepo.getAllColorMixes()
    /**
     * Starts true, so interstitials are skipped until the purchase flow emits its first value.
     */
    val adFreeState = MutableStateFlow(true)
    /**
     * The billing service must hold a state for this product id; otherwise the !! throws and
     * construction of the view model fails.
     */
    val purchaseItem = PurchaseItem(billingHolder.billingService.productStates["adfree_and_plus_4_colors"]!!)

    init {
        settingsRepo.settingsFlow.onEach { updateColorDifference() }.launchIn(viewModelScope)
        viewModelScope.launch { initCount++ }
        // Counts this start in the stored counter that the review prompt reads.
        viewModelScope.launch { updateInitCounter() }
        // Ads stay hidden while the ad-free product is bought.
        purchaseItem.purchased.onEach { adFreeState.value = it }.launchIn(viewModelScope)
        desiredColorFlow.onEach { updateColorDifference() }.launchIn(viewModelScope)
        resultColorFlow.onEach { updateColorDifference() }.launchIn(viewModelScope)
        // Inside this onEach lambda there is no receiver, so this refers to the view model.
        sourceColorsFlow.onEach { calculateResultColorCoroutine(it, this) }.launchIn(viewModelScope)
    }

    /**
     * Converts both ARGB values to Lab, takes the CIE76 delta E and shows 100 minus it, floored at
     * zero.
     */
    suspend fun updateColorDifference() {
        // With no result or no desired color, keep the previous text.
        resultColorFlow.firstOrNull() ?: return
        desiredColorFlow.firstOrNull() ?: return

        val desiredColor = desiredColorFlow.firstOrNull()!!.argb
            .let(::MixColor).toLab()
        val resultColor = resultColorFlow.first().argb
            .let(::MixColor).toLab()
        val difference = ColorDifference.cie76.deltaE(desiredColor, resultColor)
        // For example, a delta E of 12.5 gives "87.50", while a delta E of 130 is floored to
        // "0.00".
        val matchingPercentage = (100 - difference).coerceAtLeast(0.0)

        differenceState.value = "%.2f".format(matchingPercentage)
    }

    /**
     * Does nothing when no mix is loaded or when the ARGB is unchanged; otherwise it updates the
     * loaded mix's result colour in place and then persists it.
     */
    suspend fun saveResultColor(mixColor: @JvmSuppressWildcards MixColor) {
        primaryMixFlow.firstOrNull()?.let {
            if (it.resultColor.argb != mixColor.argb) {
                it.resultColor.argb = mixColor.argb
                colorRepo.persistTrueColor(it.resultColor)
            }
        }
    }

    fun playInterstitial(context: Context) {
        viewModelScope.launch {
            interstitialPlayer.showAd(
                context = context,
                skipAd = adFreeState.firstOrNull() ?: false
            )
        }
    }

    /** Runs getBestMix in the view model's scope. */
    fun launchBestMix(activity: Activity) {
        viewModelScope.launch { getBestMix(activity) }
    }

    /** The ad-free offer's buy button: starts the purchase of the ad-free product. */
    fun launchBuyAdFree(activity: Activity) {
        viewModelScope.launch { buyAdFreeCoroutine(this@ZenreRoViewModel, activity) }
    }

    /** The source card's delete button: removes this source colour from the loaded mix. */
    fun launchDeleteColor(color: WeightedColorPair) {
        viewModelScope.launch { deleteColorCoroutine(this@ZenreRoViewModel, color) }
    }

    /** Sets every source amount of the loaded mix back to zero. */
    fun resetMixer() {
        viewModelScope.launch {
            // Takes only the current source list, sets each amount on those objects to zero, then
            // stores the whole list in one update.
            val pairs = sourceColorsFlow.first()
            pairs.forEach { it.weightedColor.amount = 0 }
            colorRepo.updateColors(pairs)
        }
    }

    /**
     * Unlike the launch helpers, this suspends, so the work runs in the caller's coroutine.
     */
    suspend fun deleteEltaNix(mix: ColorMixDetails) = deleteEltaNixCoroutine(this, mix)
}
