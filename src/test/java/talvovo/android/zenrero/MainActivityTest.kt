/*
 * Starts MainApplication and MainActivity under Robolectric and checks how they are wired
 * together. The tests cover one application component shared with the activity component, and the
 * billing service the activity gets and updates on create and resume. They also check that both
 * view models take their dependencies from the component's providers, and that the mixer's amount,
 * best-mix and buy actions reach the repository and billing. AppProcess gives each test a fresh
 * process. Tests that read the mix first wait until the seeding worker has stored a loaded one.
 */
package talvovo.android.zenrero

import ads.BillingHolder
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponentImpl
import app.di.ApplicationComponentImpl
import app.zenrero.coroutines.buyAdFreeCoroutine
import app.zenrero.coroutines.getBestMix
import app.zenrero.coroutines.setAmount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import talvovo.android.zenrero.AppProcess.Companion.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talvovo.android.zenrero.view.MainActivity
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

// The program as it starts: MainApplication, as the manifest names it, and MainActivity, with the
// components of app/di handing out the activity's billing and the view models through Hilt's runtime.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val adFree = "adfree_and_plus_4_colors"
    /**
     * The activity is built but not created, so each test decides how far to drive its lifecycle.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    private fun component() = (RuntimeEnvironment.getApplication() as MainApplication).generatedComponent() as ApplicationComponentImpl

    private fun mixer() = ViewModelProvider(controller.get())[ZenreRoViewModel::class.java]

    /** The loaded mix, once the seeding worker has stored it. */
    private fun loadedMix(viewModel: ZenreRoViewModel) =
        runBlocking { viewModel.colorRepo.getAllColorMixes().first() }.singleOrNull { it.eltaNix.isLoaded }

    @get:Rule
    val process = AppProcess()

    @Test
    fun theApplicationBuildsItsComponentOnce() {
        val activityComponent = controller.setup().get().generatedComponent() as ActivityComponentImpl
        // Two calls return the same object, which shows the component is built once and kept.
        assertSame(component(), component())
        assertSame(component(), activityComponent.applicationComponent)
    }

    @Test
    fun mainActivityGetsItsBillingAndUpdatesItOnCreateAndOnResume() {
        controller.create()
        shadowOf(Looper.getMainLooper()).idle()
        val service = (controller.get().repo as BillingHolder).billingService
        assertSame(component().billingServiceProvider.get(), service)
        val owned = service.productStates.getValue(adFree)
        assertFalse(owned.value)

        // The purchase is recorded between create and resume, so only the start and resume update
        // can turn the state true.
        service.billingClient.recordPurchase(adFree)
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(owned.value)

        // A new activity's create updates the state again.
        owned.value = false
        // This second activity is only created, never resumed, so only its create can have set the
        // state back to true.
        Robolectric.buildActivity(MainActivity::class.java).create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(owned.value)
    }

    @Test
    fun bothViewModelsComeOutOfTheActivitysFactoryWithTheirDependencies() {
        controller.setup()
        val component = component()
        val mixer = mixer()
        assertSame(component.repositoryProvider.get(), mixer.colorRepo)
        assertSame(component.mixingServiceProvider.get(), mixer.mixingService)
        assertSame(component.solverRegistryProvider.get(), mixer.approximationService)
        assertSame(component.settingsRepositoryProvider.get(), mixer.settingsRepo)
        assertSame(component.billingServiceProvider.get(), (mixer.billing as BillingHolder).billingService)
        val details = ViewModelProvider(controller.get())[ColorDetailsViewModel::class.java]
        assertSame(component.repositoryProvider.get(), details.repository)
        assertTrue(details.ralPalette.isNotEmpty())
    }

    @Test
    fun changingASourceAmountRecomputesTheResultColourAndTheMatch() {
        controller.setup()
        val mixer = mixer()
        // Waits for the seeding worker, which stores the first mix on a thread other than the main
        // one.
        await { loadedMix(mixer) != null }
        val grey = Color.rgb(0x40, 0x40, 0x40)
        val pair = runBlocking {
            val mix = loadedMix(mixer)!!
            // The desired colour is changed in place and then persisted, so the loaded mix now
            // wants grey.
            mixer.colorRepo.persistTrueColor(mix.desiredColor.also { it.argb = grey })
            mixer.colorRepo.addNewColor(mix.eltaNix.pkEltaNixId, grey)
        }
        // Nothing is mixed at amount 0: the result stays black, some way off the desired grey.
        await { mixer.differenceState.value !in listOf("0.00", "100.00") }

        // At amount 5 the only colour mixed is grey itself. The result therefore equals the
        // desired colour, and the difference reads 100.00.
        runBlocking { mixer.setAmount(pair, 5) }
        await { mixer.differenceState.value == "100.00" }
        assertEquals(grey, loadedMix(mixer)!!.resultColor.argb)
    }

    @Test
    fun getBestMixStoresTheSolversAmountsForTheLoadedMix() {
        controller.setup()
        val mixer = mixer()
        await { loadedMix(mixer) != null }
        runBlocking {
            val mix = loadedMix(mixer)!!
            mixer.colorRepo.persistTrueColor(mix.desiredColor.also { it.argb = Color.RED })
            mixer.colorRepo.addNewColor(mix.eltaNix.pkEltaNixId, Color.RED)
            mixer.colorRepo.addNewColor(mix.eltaNix.pkEltaNixId, Color.BLUE)
            // The target is red, and red alone matches it exactly. The stored solution therefore
            // gives red a positive amount and leaves blue at 0.
            mixer.getBestMix(controller.get())
        }
        val amounts = loadedMix(mixer)!!.weightedColorPairs.associate { it.trueColor.argb to it.weightedColor.amount }
        assertTrue(amounts.getValue(Color.RED) > 0)
        assertEquals(0, amounts[Color.BLUE])
    }

    @Test
    fun buyingAdFreeLaunchesTheBillingFlowForTheProduct() {
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        val mixer = mixer()
        // The buy action is called directly with the activity rather than through the UI. The main
        // looper is then idled so the launched flow is recorded.
        buyAdFreeCoroutine(mixer, controller.get())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("BUY_AD_FREE_CALLED", mixer.analytics.events.last().first)
        // Exactly one billing flow was launched, and it was for the ad-free product.
        assertEquals(listOf(adFree), (mixer.billing as BillingHolder).billingService.billingClient.launchedSkus)
    }
}
