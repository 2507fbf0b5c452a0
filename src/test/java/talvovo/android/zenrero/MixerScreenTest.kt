/*
 * Checks MainActivity's mixer screen under Robolectric on a 411x891 dp screen. A settings file is
 * written before launch so that the app starts as a returning user. Each test builds its mix
 * through mix(), which writes the desired colour and the source colours with their amounts
 * straight into the loaded mix, then waits for each source card. The tests then act on the Compose
 * UI by tags built from hex codes. Outcomes are read from semantics text, the clipboard, the view
 * hierarchy, and counters on ReviewManager and on the billing client. The rule chain puts
 * AppProcess outermost, then the settings file, then the activity, so the file exists before
 * MainActivity starts.
 */
package talvovo.android.zenrero

import android.content.ClipboardManager
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.dataStoreFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdView
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import talvovo.android.proto.Settings
import talvovo.android.zenrero.billing.BillingService
import talvovo.android.zenrero.view.MainActivity
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/**
 * What the mixer screen does, from MainActivity as it starts, for a returning user: the first-run hint
 * was seen and this is the sixth start. On a phone-sized screen: on Robolectric's default 320x470 dp the
 * source list is a strip that the add button covers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MixerScreenTest {
    /**
     * This is the product id the ad-free dialog sells. It is used both to set the dialog's price
     * and to check which SKU the billing flow launched.
     */
    private val adFree = "adfree_and_plus_4_colors"
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Writes a Settings proto to the settings.pb DataStore file with the hint marked as seen and
     * the ratings counter at 5. Because it sits before the activity rule in the chain, the app's
     * first settings read finds these values.
     */
    private val returningUser = object : ExternalResource() {
        override fun before() = RuntimeEnvironment.getApplication().dataStoreFile("settings.pb").run {
            // mkdirs is called so that the write works even when the directory does not exist yet.
            parentFile!!.mkdirs()
            outputStream().use { Settings.newBuilder().setInitHintShown(true).setRatingsCounter(5).build().writeTo(it) }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppProcess()).around(returningUser).around(compose)

    private val mixer get() = ViewModelProvider(compose.activity)[ZenreRoViewModel::class.java]

    /**
     * Returns null until the seeding work has stored a mix that is flagged as loaded.
     */
    private fun loadedMix() = runBlocking { mixer.colorRepo.getAllColorMixes().first() }.singleOrNull { it.eltaNix.isLoaded }

    /** The test's input: the loaded mix's desired colour and its source colours with their amounts. */
    private fun mix(desired: Int, vararg sources: Pair<Int, Int>) {
        // A new install has no mix until seeding finishes, so nothing is written before this
        // point.
        compose.waitUntil(10_000) { loadedMix() != null }
        val mix = loadedMix()!!
        runBlocking {
            // also sets argb on the loaded mix's desired TrueColor, then persists that same
            // object.
            mixer.colorRepo.persistTrueColor(mix.desiredColor.also { it.argb = desired })
            for ((argb, amount) in sources) {
                // Uses two calls: addNewColor stores the colour and returns its pair, then
                // updateColor stores the amount set on that pair. For example, Color.RED to 1 adds
                // #FF0000 at amount 1.
                mixer.colorRepo.updateColor(mixer.colorRepo.addNewColor(mix.eltaNix.pkEltaNixId, argb).also { it.weightedColor.amount = amount })
            }
        }
        // Cards are tagged by hex, so Color.RED waits for tag_card_source_color_#FF0000.
        sources.forEach { waitFor("tag_card_source_color_" + hex(it.first)) }
    }

    /**
     * Masks off the alpha byte and pads to six upper-case hex digits: Color.RED gives #FF0000 and
     * Color.BLUE gives #0000FF.
     */
    private fun hex(argb: Int) = "#%06X".format(argb and 0xFFFFFF)

    /**
     * These pollable checks stand in for onNodeWithTag and onNodeWithText, which fail at once if
     * the node is not there yet.
     */
    private fun waitFor(tag: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForText(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for what the screen's work reaches off the screen (a stand-in, a view). */
    private fun await(done: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); done() }

    /**
     * Joins every text value of the tagged node, so a single Text gives its plain string, such as
     * "0.00 %".
     */
    private fun text(tag: String) = compose.onNodeWithTag(tag).fetchSemanticsNode().config[SemanticsProperties.Text].joinToString()

    /**
     * Matches the hex only inside the result card, since the same hex can also appear on a source
     * card or the desired card.
     */
    private fun result(hex: String) = hasText(hex) and hasAnyAncestor(hasTestTag("tag_view_result_color_card"))

    /**
     * Returns the text of the first item of the current primary clip; it throws if nothing has
     * been copied yet.
     */
    private fun clipboard() = compose.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    /** The user leaves the app (for the store, say) and comes back to it. */
    private fun backToTheApp() {
        // Going down to STARTED pauses the activity, and going back to RESUMED resumes it, so
        // whatever the app does on pause and resume runs again.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
    }

    /**
     * Searches the view tree depth-first and returns the first AdView, or null when there is none.
     */
    private fun banner(view: View = compose.activity.window.decorView): AdView? =
        view as? AdView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { banner(group.getChildAt(it)) } }

    @Test
    fun settingAnAmountWithTheSliderRemixesAndTheAmountIsKept() {
        mix(Color.WHITE, Color.WHITE to 0)
        // Nothing is mixed at amount 0: the result stays black.
        compose.waitUntil(10_000) { text("text_matching_percentage") == "0.00 %" }
        // A tap at the slider's centre sets the amount to 10, as checked below. With white as the
        // only source, the result turns white at 100 %.
        compose.onNodeWithTag("tag_slider_source_color_#FFFFFF").performTouchInput { click(center) }
        compose.waitUntil(10_000) { text("text_matching_percentage") == "100.00 %" }
        compose.onNode(result("#FFFFFF")).assertExists()
        compose.onNodeWithTag("tag_text_source_color_amount_#FFFFFF").assertTextEquals("10")

        // Recreating rebuilds the screen from storage, so reading 10 again shows the amount was
        // saved.
        compose.activityRule.scenario.recreate()
        waitFor("tag_text_source_color_amount_#FFFFFF")
        compose.onNodeWithTag("tag_text_source_color_amount_#FFFFFF").assertTextEquals("10")
    }

    @Test
    fun getBestMixSetsTheSolversAmountsAndAsksForAReviewOnTheSixthStart() {
        // Snapshots the counter before the click, so the check below is relative to it.
        val reviews = ReviewManager.launchedFlows
        // The desired colour is #FF8000, with red, yellow and blue all starting at 0.
        mix(Color.rgb(0xFF, 0x80, 0), Color.RED to 0, Color.YELLOW to 0, Color.BLUE to 0)
        compose.onNodeWithTag("tag_button_get_best_mix").performClick()
        // Exactly one review flow must be launched during this start.
        await { ReviewManager.launchedFlows == reviews + 1 }
        // Only a match above 99 % is required, not an exact percentage.
        compose.waitUntil(10_000) { text("text_matching_percentage").removeSuffix(" %").toDouble() > 99 }
        // The solver sets red 1, yellow 1 and blue 0, compared in the same order as the hex list.
        assertEquals(listOf("1", "1", "0"), listOf("#FF0000", "#FFFF00", "#0000FF").map { text("tag_text_source_color_amount_$it") })
    }

    @Test
    fun theAddButtonAddsTheColourAcceptedInColourDetails() {
        mix(Color.WHITE)
        compose.onNodeWithContentDescription("Add a source color").performClick()
        // The palette entry is polled for before it is clicked.
        waitFor("palette_color_RAL 1000 Green beige")
        compose.onNodeWithTag("palette_color_RAL 1000 Green beige").performClick()
        compose.onNodeWithContentDescription("accept").performClick()
        // The new card's tag carries the hex of the accepted palette entry.
        waitFor("tag_card_source_color_#BEBD7F")
    }

    @Test
    fun theDeleteButtonRemovesASourceColour() {
        mix(Color.WHITE, Color.RED to 1, Color.BLUE to 1)
        compose.onNodeWithTag("tag_button_source_color_delete_#FF0000").performClick()
        // Polls until the red card is gone; blue must remain, so only the tapped colour was
        // removed.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("tag_card_source_color_#FF0000")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithTag("tag_card_source_color_#0000FF").assertExists()
    }

    @Test
    fun tappingTheDesiredColourOpensItsDetailsAndAcceptingChangesIt() {
        mix(Color.rgb(0x12, 0x34, 0x56))
        waitFor("tag_text_desired_color_hex")
        compose.onNodeWithTag("tag_view_desired_color_card").performClick()
        // The details title carries the current desired colour's hex.
        waitForText("Pick color #123456")
        compose.onNodeWithText("Pick color #123456").assertIsDisplayed()
        compose.onNodeWithTag("palette_color_RAL 1000 Green beige").performClick()
        compose.onNodeWithContentDescription("accept").performClick()
        // Accepting the palette entry replaces the desired colour, so its hex text becomes
        // #BEBD7F.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("#BEBD7F") and hasTestTag("tag_text_desired_color_hex")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theHexOfTheDesiredASourceAndTheResultColourIsCopied() {
        mix(Color.rgb(0x11, 0x22, 0x33), Color.RED to 1, Color.BLUE to 1)
        // A long press on the desired card copies its hex.
        compose.onNodeWithTag("tag_view_desired_color_card").performTouchInput { longClick() }
        assertEquals("#112233", clipboard())
        compose.onNodeWithTag("tag_card_source_color_#0000FF").performTouchInput { longClick() }
        assertEquals("#0000FF", clipboard())
        // The result is computed after the sources change, so it is polled for. With red and blue
        // at 1 each, it is #7F007F.
        compose.waitUntil(10_000) { compose.onAllNodes(result("#7F007F")).fetchSemanticsNodes().isNotEmpty() }
        // The result card copies its hex on a plain click, whereas the desired and source cards
        // need a long press.
        compose.onNode(result("#7F007F")).performClick()
        assertEquals("#7F007F", clipboard())
    }

    @Test
    fun theCompareDialogShowsTheResultBesideTheDesiredColour() {
        mix(Color.WHITE, Color.RED to 1)
        // With red as the only source, the result is #FF0000.
        compose.waitUntil(10_000) { compose.onAllNodes(result("#FF0000")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("button_compare_colors").performClick()
        compose.onNodeWithText("Compare colors").assertExists()
        // isPopup limits the hex matches to the dialog, because the same hexes are also on the
        // screen's cards.
        compose.onNode(hasText("#FF0000") and hasAnyAncestor(isPopup())).assertExists()
        compose.onNode(hasText("#FFFFFF") and hasAnyAncestor(isPopup())).assertExists()
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Compare colors").assertDoesNotExist()
    }

    @Test
    fun theAdFreeOfferShowsThePriceAndStartsTheBillingFlowAndAPurchaseEndsTheAds() {
        // Takes the billing client of the running BillingService. The price is put in its prices
        // map before the resume below, so the dialog can show it.
        val billing = BillingService.instance!!.billingClient
        billing.prices[adFree] = "1.99 €"
        backToTheApp()
        compose.onNodeWithText("Ad-free").performClick()
        compose.onNodeWithText("Price: 1.99 €").assertExists()
        compose.onNodeWithText("Buy ad-free").performClick()
        // Exactly one flow must be launched, for the ad-free product.
        await { billing.launchedSkus == listOf(adFree) }

        // After the purchase is recorded and the app is resumed, both the Ad-free button and the
        // banner must disappear.
        billing.recordPurchase(adFree)
        backToTheApp()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Ad-free")).fetchSemanticsNodes().isEmpty() }
        assertEquals(null, banner())
    }

    @Test
    fun theBannerShowsBelowTheResultWhileNotAdFree() {
        // The banner is an Android view, not a Compose node, so it is polled for with waitForIdle
        // between checks.
        await { banner() != null }
        val banner = banner()!!
        assertTrue(banner.isShown)
        val card = compose.onNodeWithTag("tag_view_result_color_card").fetchSemanticsNode().boundsInWindow
        // Index 1 is the y coordinate in window pixels, comparable with the card's boundsInWindow.
        val top = IntArray(2).also { banner.getLocationInWindow(it) }[1]
        // The banner's top is at or below the card's bottom, so the banner does not overlap the
        // result card.
        assertTrue(top >= card.bottom)
    }
}
