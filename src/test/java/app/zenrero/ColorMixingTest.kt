package app.zenrero

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The core needs android.graphics.Color and androidx.core's ColorUtils, so it runs on Robolectric.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorMixingTest {
    private val service = DefaultColorMixingService()
    private val black = MixColor(0xFF000000.toInt())
    private val white = MixColor(0xFFFFFFFF.toInt())
    private val red = MixColor(0xFFFF0000.toInt())
    private val blue = MixColor(0xFF0000FF.toInt())
    private val yellow = MixColor(0xFFFFED00.toInt())

    private fun mixture(vararg parts: Pair<Int, MixColor>) =
        Mixture(parts.map { MixColorWithAmount(it.first, it.second) })

    @Test
    fun mixWeighsEachColourByItsAmount() {
        // 1 black and 3 white: each channel is 255 * 3/4 = 191.25, truncated to 0xBF.
        assertEquals(0xFFBFBFBF.toInt(), service.mix(mixture(1 to black, 3 to white))!!.argb)
        // Parts with amount 0 are left out.
        assertEquals(red.argb, service.mix(mixture(2 to red, 0 to blue))!!.argb)
    }

    @Test
    fun nothingToMixGivesNoColour() {
        assertNull(service.mix(mixture(0 to red, 0 to blue)))
        assertNull(service.mix(Mixture(emptyList())))
        assertEquals(1000.0, service.evaluate(mixture(0 to red).parts, red).value, 0.0)
    }

    @Test
    fun bestMixFindsTheExactAmountsOfTwoSources() {
        // Yellow 7 and red 3: red stays 255, green is 0xED * 7/10 = 165.9 -> 0xA5, so 0xFFA500.
        val target = MixColor(0xFFFFA500.toInt())
        val registry: service.ColorApproximationService = SolverRegistry(service)
        val solution = registry.getBestMix(mixture(1 to yellow, 1 to red, 1 to black, 1 to white), target)!!

        assertEquals(0.0, solution.cost.value, 0.0)
        assertEquals(listOf(7, 3, 0, 0), solution.mixture.parts.map { it.amount })
    }

    @Test
    fun bestMixOfNoSourcesIsNull() {
        assertNull(SolverRegistry(service).getBestMix(Mixture(emptyList()), red))
    }

    @Test
    fun eachSolverReachesATargetOnItsOwn() {
        // Red 1 and blue 2: red is 255 * 1/3 -> 0x55, blue is 255 * 2/3 -> 0xA9 (truncated).
        val target = service.mix(mixture(1 to red, 2 to blue))!!
        for (solver in listOf(ProbeMixSolver(service), SweepMixSolver(service))) {
            val solution = solver.solve(mixture(5 to red, 5 to blue), target)!!
            assertEquals(0.0, solution.cost.value, 0.0)
            val (r, b) = solution.mixture.parts.map { it.amount }
            assertEquals(2 * r, b)
            // A single source is evaluated on its own amounts too.
            assertEquals(0.0, solver.solve(mixture(0 to red), red)!!.cost.value, 0.0)
        }
    }

    @Test
    fun colourDifferenceIsTheLabDistance() {
        assertEquals(100.0, ColorDifference.cie76.deltaE(black.toLab(), white.toLab()), 1e-3)
        assertEquals(0.0, ColorDifference.cie76.deltaE(red.toLab(), MixColor(red.argb).toLab()), 0.0)
    }
}
