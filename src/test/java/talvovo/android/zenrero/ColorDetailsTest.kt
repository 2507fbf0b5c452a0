/*
 * Drives MainActivity's colour-details screen with Compose tests on Robolectric's native graphics.
 * The tests cover the palette swatches, the photo tab with its storage permission, gallery, camera
 * and image selector, the custom HSV, RGB and hex pickers, and the interstitial requested on
 * leaving. Every test goes through openDetails, which waits for the seeded mix and dismisses the
 * first-run hint before opening the screen. Photo tests first install Photos under the media
 * store's authority, so any picked or captured image is a known three-stripe PNG.
 */
package talvovo.android.zenrero

import ads.BillingHolder
import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import talvovo.android.zenrero.view.MainActivity
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import java.io.File

/**
 * The colour-details screen, opened from the mixer screen as a user opens it (a tap on the desired
 * colour card). The header's title shows the picked colour.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorDetailsTest {
    /**
     * This is not a rule by itself. The chain below places it inside AppProcess, so the process
     * singletons are reset before the activity launches and dropped only after the activity is
     * gone.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppProcess()).around(compose)

    /**
     * Returns false instead of failing when no node matches, so it can serve as a waitUntil
     * condition.
     */
    private fun exists(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The provider is asked through the activity's store, so repeated calls return the one
     * instance kept for that activity.
     */
    private fun mixer() = ViewModelProvider(compose.activity)[ZenreRoViewModel::class.java]

    /** Waits for the seeded mix, dismisses the first-run hint, taps the desired colour card and waits for its colour. */
    private fun openDetails() {
        // Waits for both conditions: the primary mix flow has a mix, and the Welcome hint is
        // showing. The OK tap below then dismisses the hint.
        compose.waitUntil(10_000) { runBlocking { mixer().primaryMixFlow.first() as Any? } != null && exists("Welcome") }
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithTag("tag_view_desired_color_card").performClick()
        // The seeded mix's desired colour is black.
        compose.waitUntil(10_000) { exists("Pick color #000000") }
    }

    /** The hex in the header's title. */
    private fun picked(): String {
        compose.waitForIdle()
        // Fails if the title is missing or hidden. single() also fails if the title holds more
        // than one text.
        val title = compose.onNode(hasText("Pick color #", substring = true)).assertIsDisplayed().fetchSemanticsNode()
        // For the title "Pick color #BEBD7F" this returns "#BEBD7F", with the hash included.
        return title.config[SemanticsProperties.Text].single().text.substringAfter("Pick color ")
    }

    /**
     * Without this grant, the photo tab shows the permission rationale instead of the gallery and
     * camera buttons.
     */
    private fun grantStorage() =
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Opens the photo tab with the storage permission granted and picks the test's image from the gallery. */
    private fun pickImage() {
        // Installed before the screen opens, so the gallery and camera URIs resolve to Photos.
        Photos.install()
        grantStorage()
        openDetails()
        compose.onNodeWithTag("tag_tab_photo_picker").performClick()
        compose.onNodeWithText("Gallery").performClick()
        // The gallery button starts a GET_CONTENT request for a result. The test answers that
        // request itself with a media URI.
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Photos.openFile ignores the URI, so any id under the media authority yields the stripes.
        val image = Uri.parse("content://media/external/images/media/42")
        shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Picked photo").assertIsDisplayed()
    }

    /**
     * Swipes horizontally from the image's centre by the given number of pixels; a positive value
     * moves right.
     */
    private fun dragImage(by: Float) = compose.onNodeWithContentDescription("Picked photo")
        .performTouchInput { swipe(center, center + Offset(by, 0f)) }

    @Test
    fun acceptSavesThePickedColourAndReturns() {
        openDetails()
        compose.onNodeWithTag("palette_color_RAL 1000 Green beige").performClick()
        assertEquals("#BEBD7F", picked())
        compose.onNodeWithContentDescription("accept").performClick()
        // Accept saves the colour and returns to the mixer, whose desired-colour hex then shows
        // the swatch's colour.
        compose.waitUntil(10_000) { exists("#BEBD7F") }
        compose.onNodeWithTag("tag_text_desired_color_hex").assertTextEquals("#BEBD7F")
    }

    @Test
    fun backReturnsWithoutSaving() {
        openDetails()
        compose.onNodeWithTag("palette_color_RAL 1000 Green beige").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        // Back lands on the mixer, recognised by its empty-mix prompt. The swatch's hex appears
        // nowhere, so nothing was saved.
        compose.waitUntil(10_000) { exists("Add some colors to start") }
        assertEquals(false, exists("#BEBD7F"))
    }

    @Test
    fun thePaletteSwitchesBetweenRalAndMaterialAndASwatchPicksItsColour() {
        openDetails()
        // Each palette switch is checked three ways: by the dropdown's label, by a swatch of the
        // new palette being present, and by a swatch of the old palette being absent.
        compose.onNodeWithTag("tag_dropdown_menu_color_palette").performClick()
        compose.onNodeWithTag("tag_dropdown_menu_item_palette_material").performClick()
        compose.onNodeWithText("Material").assertIsDisplayed()
        compose.onNodeWithTag("palette_color_RAL 1000 Green beige").assertDoesNotExist()
        compose.onNodeWithTag("palette_color_Red 200").performClick()
        assertEquals("#EF9A9A", picked())
        compose.onNodeWithTag("tag_dropdown_menu_color_palette").performClick()
        compose.onNodeWithTag("tag_dropdown_menu_item_palette_ral").performClick()
        compose.onNodeWithText("RAL").assertIsDisplayed()
        compose.onNodeWithTag("palette_color_Red 200").assertDoesNotExist()
        compose.onNodeWithTag("palette_color_RAL 1000 Green beige").assertIsDisplayed()
    }

    @Test
    fun withoutStorageThePhotoTabShowsTheRationaleThenTheSettingsPrompt() {
        openDetails()
        compose.onNodeWithTag("tag_tab_photo_picker").performClick()
        // Without the permission, the tab first shows a rationale. Allow requests exactly the
        // storage permission, and the denial that follows leads to the prompt that opens settings.
        compose.onNodeWithText("WRITE_EXTERNAL_STORAGE permission").assertIsDisplayed()
        compose.onNodeWithText("Allow").performClick()
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.single())
        compose.onNodeWithText("Deny").performClick()
        compose.onNodeWithText("Open settings").performClick()
        val settings = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this app through a package: URI.
        assertEquals("package:talvovo.android.zenrero", settings.dataString)
    }

    @Test
    fun withStorageThePhotoTabOffersGalleryAndCamera() {
        grantStorage()
        openDetails()
        compose.onNodeWithTag("tag_tab_photo_picker").performClick()
        compose.onNodeWithText("Pick a photo from the gallery or take one with the camera.").assertIsDisplayed()
        compose.onNodeWithText("Gallery").assertIsDisplayed()
        compose.onNodeWithText("Camera").assertIsDisplayed()
    }

    @Test
    fun draggingThePickedImagePicksTheColourUnderTheSelector() {
        pickImage()
        // The stripes run red, green and blue from left to right, and after a reset the selector
        // sits on green. Dragging the image right brings the red stripe under the fixed selector,
        // and dragging it back past the start brings the blue stripe.
        dragImage(100f)
        assertEquals("#FF0000", picked())
        dragImage(-200f)
        assertEquals("#0000FF", picked())
    }

    @Test
    fun theDoubleTapUndoesPanAndZoom() {
        pickImage()
        dragImage(100f)
        // A double tap undoes the pan, so the selector is back on the green stripe.
        compose.onNodeWithContentDescription("Picked photo").performTouchInput { doubleClick() }
        assertEquals("#00FF00", picked())
        // Zoomed in, the same drag stays inside the middle stripe.
        compose.onNodeWithContentDescription("Picked photo").performTouchInput {
            // Both fingers move apart, from 10 to 100 px on either side of the centre, which zooms
            // in.
            pinch(center - Offset(10f, 0f), center - Offset(100f, 0f), center + Offset(10f, 0f), center + Offset(100f, 0f))
        }
        dragImage(100f)
        assertEquals("#00FF00", picked())
    }

    @Test
    fun theSelectorSizeSliderPicksAgainAndItsInfoDialogExplains() {
        pickImage()
        // Setting the size makes the screen pick again. At the middle of the green stripe the
        // square's most frequent colour is still green.
        compose.onNodeWithTag("SelectionSlider").performSemanticsAction(SemanticsActions.SetProgress) { it(10f) }
        assertEquals("#00FF00", picked())
        // filterToOne fails unless the label has exactly one clickable sibling, the info button.
        compose.onNodeWithText("Selector size").onSiblings().filterToOne(hasClickAction()).performClick()
        compose.onNodeWithText("The selector picks the most frequent color inside its square.").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("The selector picks the most frequent color inside its square.").assertDoesNotExist()
    }

    @Test
    fun removingTheImageOffersThePickersAgain() {
        pickImage()
        // The remove button is found as the picked image's only clickable sibling.
        compose.onNodeWithContentDescription("Picked photo").onSiblings().filterToOne(hasClickAction()).performClick()
        compose.onNodeWithContentDescription("Picked photo").assertDoesNotExist()
        compose.onNodeWithText("Gallery").assertIsDisplayed()
    }

    @Test
    fun theCameraTakesAPictureIntoTheUriItCreated() {
        Photos.install()
        grantStorage()
        openDetails()
        compose.onNodeWithTag("tag_tab_photo_picker").performClick()
        compose.onNodeWithText("Camera").performClick()
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The capture intent must carry, as EXTRA_OUTPUT, the one URI the screen inserted, which
        // tells the camera where to write the picture.
        assertEquals(Photos.inserted.single(), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java))
        // A camera result carries no data intent. The image shown comes from the inserted URI,
        // which Photos serves.
        shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Picked photo").assertIsDisplayed()
    }

    @Test
    fun theCameraTipsDialogOpensAndCloses() {
        grantStorage()
        openDetails()
        compose.onNodeWithTag("tag_tab_photo_picker").performClick()
        compose.onNodeWithContentDescription("tips").performClick()
        compose.onNodeWithText("Camera tips").assertIsDisplayed()
        compose.onNodeWithText("Turn the flash off.").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Camera tips").assertDoesNotExist()
    }

    @Test
    fun theHueSaturationAndValueSlidersChangeThePickedColour() {
        openDetails()
        compose.onNodeWithTag("tag_tab_custom_picker").performClick()
        // Starting from black, HSV (0, 0, 0), clicking 1 px inside the right end sets a slider to
        // its maximum. Full value with zero saturation gives white, and full saturation at hue 0
        // then gives red.
        compose.onNodeWithTag("tag_slider_custom_color_value").performTouchInput { click(centerRight - Offset(1f, 0f)) }
        assertEquals("#FFFFFF", picked())
        compose.onNodeWithTag("tag_slider_custom_color_saturation").performTouchInput { click(centerRight - Offset(1f, 0f)) }
        assertEquals("#FF0000", picked())
        // The thumb (16 px) sits past the pressed point: the track's middle is half a thumb left of the centre.
        compose.onNodeWithTag("tag_slider_custom_color_hue").performTouchInput { click(Offset((width - 16f) / 2, centerY)) }
        // The middle of the hue track is 180 degrees, which at full saturation and value is
        // #00FFFF.
        assertEquals("#00FFFF", picked())
    }

    @Test
    fun theRedGreenAndBlueFieldsChangeThePickedColour() {
        openDetails()
        compose.onNodeWithTag("tag_tab_custom_picker").performClick()
        // Each field is committed with its IME action. The values 17, 34 and 51 are 0x11, 0x22 and
        // 0x33, which gives #112233.
        for ((tag, value) in listOf("red" to "17", "green" to "34", "blue" to "51")) {
            compose.onNodeWithTag("tag_textfield_custom_color_rgb_$tag").performTextReplacement(value)
            compose.onNodeWithTag("tag_textfield_custom_color_rgb_$tag").performImeAction()
        }
        assertEquals("#112233", picked())
    }

    @Test
    fun theCustomTabLeavesAnUneditedColourAsItIs() {
        openDetails()
        val details = ViewModelProvider(compose.activity)[ColorDetailsViewModel::class.java]
        // A translucent colour, as a photo's transparent pixels give; the RGB fields would make it opaque.
        compose.runOnUiThread { details.colorState.value = 0x80336699.toInt() }
        // The tab is only opened, never edited, so the colour keeps its 0x80 alpha.
        compose.onNodeWithTag("tag_tab_custom_picker").performClick()
        compose.waitForIdle()
        assertEquals(0x80336699.toInt(), details.colorState.value)
    }

    @Test
    fun theHexFieldChangesThePickedColourAndAMalformedHexLeavesIt() {
        openDetails()
        compose.onNodeWithTag("tag_tab_custom_picker").performClick()
        compose.onNodeWithTag("tag_textfield_custom_color_hex").performTextReplacement("#3366CC")
        compose.onNodeWithTag("tag_textfield_custom_color_hex").performImeAction()
        assertEquals("#3366CC", picked())
        // #33GG is not valid hex, so the last valid colour stays picked.
        compose.onNodeWithTag("tag_textfield_custom_color_hex").performTextReplacement("#33GG")
        compose.onNodeWithTag("tag_textfield_custom_color_hex").performImeAction()
        assertEquals("#3366CC", picked())
    }

    @Test
    fun leavingAsksForAnInterstitialOnlyWhileNotAdFree() {
        // The count is taken relative to its size now, because earlier tests in the process may
        // have added requests.
        val before = InterstitialAd.requests.size
        openDetails()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        // Leaving the screen with nothing owned asks for exactly one interstitial.
        assertEquals(before + 1, InterstitialAd.requests.size)

        val billing = (mixer().billing as BillingHolder).billingService
        // The purchase is recorded on the view model's own billing service, and update runs before
        // the second visit. Leaving again then asks for no ad.
        billing.billingClient.recordPurchase("adfree_and_plus_4_colors")
        runBlocking { billing.update() }
        compose.onNodeWithTag("tag_view_desired_color_card").performClick()
        compose.waitUntil(10_000) { exists("Pick color #", substring = true) }
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        assertEquals(before + 1, InterstitialAd.requests.size)
    }

    /**
     * The media store as the test sees it: every image it serves is a PNG of three stripes, red,
     * green and blue, 100 pixels each; an insert hands out a new image's URI.
     */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        /**
         * Each insert returns the collection URI with the next id (1, 2, ...) and records it, so
         * the camera test can match the capture intent against it.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, inserted.size + 1L).also { inserted += it }
        /**
         * The query returns no cursor, so the images are served only through openFile.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

        /**
         * Writes a fresh 300 by 100 PNG on every open. For column x, x / 100 picks red for columns
         * 0 to 99, green for 100 to 199 and blue for 200 to 299.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File.createTempFile("stripes", ".png")
            val stripes = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)
            for (x in 0 until 300) for (y in 0 until 100) stripes.setPixel(x, y, listOf(Color.RED, Color.GREEN, Color.BLUE)[x / 100])
            // The quality argument is ignored for PNG, which is lossless, so the stripes keep
            // their exact colours.
            file.outputStream().use { stripes.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }

        companion object {
            val inserted = mutableListOf<Uri>()

            fun install() {
                // The list lives in the companion object, so it is cleared here to drop URIs left
                // by earlier tests.
                inserted.clear()
                Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
            }
        }
    }
}
