/*
 * Launches MainActivity on a new install under Robolectric with native graphics, so that view.draw
 * renders real pixels. It waits for the first-run hint, prints every text on the screen, saves the
 * decor view as a PNG, and then checks that each part of the mixer screen is displayed.
 */
package talvovo.android.zenrero

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import talvovo.android.zenrero.view.MainActivity
import java.io.File

/**
 * The start (README): MainActivity as the manifest names it, on a new install. Prints the texts of
 * the first screen, saves it as target/start-screen.png and checks that the mixer screen is there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppProcess()).around(compose)

    @Test
    fun mainActivityShowsTheMixerScreen() {
        // The seeding worker stores the first mix; the hint dialog asks for the start's attention.
        compose.waitUntil(10_000) {
            // Matches a node whose whole text list is exactly "Welcome".
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Text, listOf(androidx.compose.ui.text.AnnotatedString("Welcome"))))
                .fetchSemanticsNodes().isNotEmpty()
        }
        // Uses the unmerged tree, so each Text node is listed separately rather than folded into
        // its parent's text.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("The first screen shows: " + texts.joinToString(" | "))

        val view = compose.activity.window.decorView
        // The bitmap is sized to the laid-out decor view; a width or height of 0 would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the test's working directory, and the target directory must
        // already exist for the stream to open.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start-screen.png")

        compose.onNodeWithText("ZenreRo").assertIsDisplayed()
        compose.onNodeWithText("Ad-free").assertIsDisplayed()
        compose.onNodeWithTag("button_main_appbar_drop_down").assertIsDisplayed()
        compose.onNodeWithTag("tag_view_desired_color_card").assertIsDisplayed()
        // The seeded mix has no source colours, so this prompt shows.
        compose.onNodeWithText("Add some colors to start").assertIsDisplayed()
        compose.onNodeWithTag("tag_view_result_color_card").assertIsDisplayed()
    }
}
