/*
 * Drives MainActivity under Robolectric and the Compose test APIs to check the app-bar menu, the
 * saved-mix gallery, the first-run hint and the settings route, both on screen and in the colour
 * repository. Every test begins with start(), which waits for the hint and the first stored mix
 * and then dismisses the hint. menu() opens the app-bar dropdown and clicks an item by its tag.
 * Stored state is read through the activity's ZenreRoViewModel by blocking on the first emission
 * of the repository's flow. Where the UI gives nothing to poll for, settle() pumps the main looper
 * instead of calling waitUntil.
 */
package talvovo.android.zenrero

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.allViews
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.internal.NavControllerImpl
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talvovo.android.zenrero.view.MainActivity
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** What the main menu, the saved gallery and the settings screen do, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MenuGalleryTest {
    /**
     * This is not a rule on its own. It is chained inside AppProcess below, so AppProcess's before
     * runs before the activity launches and its after runs once the activity is closed.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppProcess()).around(compose)

    /**
     * This is a getter, so each use asks the current compose.activity for the model, which matters
     * after scenario.recreate().
     */
    private val mixer get() = ViewModelProvider(compose.activity)[ZenreRoViewModel::class.java]

    /**
     * Returns a snapshot of all stored mixes: first() takes the flow's current emission, and
     * runBlocking waits for it on the test thread.
     */
    private fun mixes() = runBlocking { mixer.colorRepo.getAllColorMixes().first() }

    /**
     * singleOrNull gives null when no mix is flagged loaded or when more than one is, so polling
     * for a name also requires exactly one loaded mix.
     */
    private fun loadedName() = mixes().singleOrNull { it.eltaNix.isLoaded }?.eltaNix?.name

    /**
     * Returns false instead of failing when no node matches, so it can be polled inside waitUntil.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The first start: the seeding worker stores the first mix, and the first-run hint is dismissed. */
    private fun start() {
        // Waits for both conditions, so tests that count mixes always start from the seeded one
        // and never from an empty table.
        compose.waitUntil(10_000) { shows("Welcome") && mixes().isNotEmpty() }
        // Pressing OK is what theFirstRunHintIsShownUntilDismissedAndAgainFromTheMenu later
        // expects to find stored as initHintShown.
        compose.onNodeWithText("OK").performClick()
    }

    private fun openMenu() = compose.onNodeWithTag("button_main_appbar_drop_down").performClick()

    /**
     * The dropdown is opened before the item with this tag is clicked.
     */
    private fun menu(tag: String) {
        openMenu()
        compose.onNodeWithTag(tag).performClick()
    }

    /** Lets work that leaves nothing to wait for (a refused delete, a store read) run. */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /** The app's NavHostController: its NavHost makes it observe the activity's lifecycle. */
    private fun navController(): NavHostController {
        // Reads LifecycleRegistry's private observerMap by reflection; its entries are keyed by
        // the observers registered on the activity's lifecycle.
        val field = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val observers = field.get(compose.activity.lifecycle) as Iterable<Map.Entry<Any, Any>>
        // Reads every field declared on each observer's own class, not on its superclasses.
        // Exactly one of these values must be a NavControllerImpl, or single() throws; its
        // navController is then cast to NavHostController.
        return observers.flatMap { (observer, _) -> observer.javaClass.declaredFields.map { it.isAccessible = true; it.get(observer) } }
            .filterIsInstance<NavControllerImpl>().single().navController as NavHostController
    }

    @Test
    fun newMixTakesANameAndBecomesTheLoadedMix() {
        start()
        menu("main_appbar_item_newmix")
        // An empty name cannot be applied.
        compose.onNodeWithTag("button_new_mix_apply").assertIsNotEnabled()
        // Typing a name lets the apply button take the click below.
        compose.onNodeWithTag("textfield_new_mix_name").performTextInput("Sunset")
        compose.onNodeWithTag("button_new_mix_apply").performClick()
        // The new mix is stored asynchronously, so the test polls until it is the loaded one.
        compose.waitUntil(10_000) { loadedName() == "Sunset" }
        // There are two mixes, the seeded one from start() plus Sunset, so creating a mix adds a
        // row and keeps the old one.
        assertEquals(2, mixes().size)
        // The toast is built from the mix's name: "Sunset" gives "Sunset loaded".
        assertEquals("Sunset loaded", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithTag("tag_view_desired_color_card").assertIsDisplayed()
    }

    @Test
    fun theGalleryListsEveryMixAndTappingOneLoadsItOnTheMixer() {
        start()
        // The mix is created through the repository rather than the UI, so the gallery must show a
        // row it did not create. The returned entity's key builds the card's tag.
        val second = runBlocking { mixer.colorRepo.createNewEltaNix("Sunset") }
        menu("main_appbar_item_savedgallery")
        // "Color Mix" is the name of the mix seeded on first start.
        compose.onNodeWithText("Color Mix").assertIsDisplayed()
        compose.onNodeWithText("Sunset").assertIsDisplayed()
        compose.onNodeWithTag("saved_mix_card_${second.pkEltaNixId}").performClick()
        compose.onNodeWithTag("tag_view_desired_color_card").assertIsDisplayed()
        // The loaded flag is written after the navigation, so it is polled for.
        compose.waitUntil(10_000) { loadedName() == "Sunset" }
    }

    @Test
    fun aMixIsRenamedThroughItsDialog() {
        start()
        menu("main_appbar_item_savedgallery")
        // Only the seeded mix exists, so single() gives the key for its per-mix button tag.
        val id = mixes().single().eltaNix.pkEltaNixId
        compose.onNodeWithTag("button_rename_eltanix_$id").performClick()
        // performTextReplacement drops whatever the field already holds, so the name becomes
        // exactly "Sunset".
        compose.onNodeWithTag("tag_textfield_rename_eltanix").performTextReplacement("Sunset")
        compose.onNodeWithTag("button_edit_eltanix_accept").performClick()
        compose.waitUntil(10_000) { shows("Sunset") }
        // single() also shows that the rename changed the row in place instead of adding one.
        assertEquals("Sunset", mixes().single().eltaNix.name)
    }

    @Test
    fun aMixIsDeletedAfterItsConfirmationButTheLastOneStays() {
        start()
        val second = runBlocking { mixer.colorRepo.createNewEltaNix("Sunset") }
        menu("main_appbar_item_savedgallery")
        compose.onNodeWithTag("button_delete_eltanix_${second.pkEltaNixId}").performClick()
        // The confirmation text names the mix being deleted.
        compose.onNodeWithText("Delete Sunset?").assertIsDisplayed()
        compose.onNodeWithTag("button_delete_eltanix_accept").performClick()
        // Polls until Sunset has left the list after the accepted delete.
        compose.waitUntil(10_000) { !shows("Sunset") }

        // The seeded mix is now the only one, and the following confirmed delete of it must leave
        // it in place.
        val last = mixes().single().eltaNix.pkEltaNixId
        compose.onNodeWithTag("button_delete_eltanix_$last").performClick()
        compose.onNodeWithTag("button_delete_eltanix_accept").performClick()
        // A refused delete changes nothing to wait for, so the looper is run down before the
        // checks.
        settle()
        compose.onNodeWithText("Color Mix").assertIsDisplayed()
        assertEquals(1, mixes().size)
    }

    @Test
    fun theGalleryShowsItsTitleAndBannerAndGoesBack() {
        start()
        menu("main_appbar_item_savedgallery")
        compose.onNodeWithText("Saved mixes").assertIsDisplayed()
        // Counts the shown AdViews in the whole view hierarchy; the gallery shows exactly one
        // banner.
        assertEquals(1, compose.activity.window.decorView.allViews.count { it is AdView && it.isShown })
        // Back leaves the gallery, and the mixer screen returns.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithTag("tag_view_desired_color_card").assertIsDisplayed()
        compose.onNodeWithText("Saved mixes").assertDoesNotExist()
    }

    @Test
    fun theFirstRunHintIsShownUntilDismissedAndAgainFromTheMenu() {
        start()
        // Polls the stored settings until the OK from start() has been persisted, because the
        // recreate below reads that stored value.
        compose.waitUntil(10_000) { runBlocking { mixer.settingsRepo.settingsFlow.first().initHintShown } }
        compose.onNodeWithText("Welcome").assertDoesNotExist()

        // The next start reads the stored setting and shows no hint.
        compose.activityRule.scenario.recreate()
        // Waiting for the mixer screen makes sure the recreated activity has composed before the
        // hint's absence is checked.
        compose.onNodeWithTag("tag_view_desired_color_card").assertIsDisplayed()
        // The settings are read asynchronously, so the looper is run down before asserting that no
        // hint appears.
        settle()
        compose.onNodeWithText("Welcome").assertDoesNotExist()

        // The menu item shows the hint again even though the stored setting says it was seen.
        menu("main_appbar_item_showHint")
        compose.onNodeWithText("Welcome").assertIsDisplayed()
    }

    @Test
    fun thePrivacyPolicyItemOpensThePolicysAddress() {
        start()
        openMenu()
        compose.onNodeWithText("Privacy policy").performClick()
        // Robolectric records the activity that the click asked to start instead of launching it,
        // and nextStartedActivity returns its intent.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://privacy.example/true-color-mixer-privacy-policy/", intent.dataString)
    }

    @Test
    fun theSettingsRouteShowsItsTitleAndGoesBack() {
        start()
        // Uses no UI path: the route is navigated on the main thread through the controller found
        // by reflection.
        compose.runOnUiThread { navController().navigate("settings") }
        compose.onNodeWithText("Settings").assertIsDisplayed()
        // Back pops the settings route, and the mixer screen shows again.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithTag("tag_view_desired_color_card").assertIsDisplayed()
        compose.onNodeWithText("Settings").assertDoesNotExist()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun eachMenuItemShowsItsOwnReadableLabelAndIcon() {
        start()
        openMenu()
        // Each tag maps to a pair of the visible label and the icon's content description. The
        // new-mix item's description is "createNewMix", and the gallery item's label differs from
        // its description.
        mapOf(
            "main_appbar_item_newmix" to ("New mix" to "createNewMix"),
            "main_appbar_item_savedgallery" to ("My color mixes" to "Saved mixes"),
            "main_appbar_item_showHint" to ("Show hint" to "Show hint"),
        ).forEach { (tag, item) ->
            compose.onNodeWithTag(tag).assert(hasText(item.first)).assert(hasContentDescription(item.second))
        }
        // The privacy item is not in the map, so it is found by its label and description
        // together.
        compose.onNode(hasText("Privacy policy") and hasContentDescription("Privacy policy")).assertIsDisplayed()
        for (label in listOf("New mix", "My color mixes", "Show hint", "Privacy policy")) {
            val layouts = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult fills the list with the text's layout. The unmerged tree reaches
            // the Text node itself rather than the merged menu item.
            compose.onNodeWithText(label, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            // One whole line, not cut off.
            assertEquals(label, 1, layouts.single().lineCount)
            // didOverflowHeight catches a label that is clipped vertically even though it fits on
            // one line.
            assertFalse(label, layouts.single().didOverflowHeight)
        }
    }
}
