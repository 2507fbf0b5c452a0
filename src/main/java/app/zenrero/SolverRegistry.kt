/*
 * Runs every registered solver on the same source mixture and returns the cheapest answer,
 * skipping solvers that return null.
 */
package app.zenrero

import android.graphics.Color
import service.ColorApproximationService

class SolverRegistry(colorMixingService: ColorMixingService) : ColorApproximationService {
    val solvers = ArrayList<MixSolver>()

    /**
     * Order matters. The probe solver works on a copy, and then the sweep solver writes its chosen
     * amounts into the mixture passed in, which its Solution also holds.
     */
    init {
        solvers.add(ProbeMixSolver(colorMixingService))
        solvers.add(SweepMixSolver(colorMixingService))
    }

    /**
     * On equal costs the earlier solver's answer wins.
     */
    override fun getBestMix(sources: Mixture, target: MixColor): Solution? =
        solvers.mapNotNull { it.solve(sources, target) }.minByOrNull { it.cost.value }

    private companion object {
        private val yellow = MixColor(Color.parseColor("#FFED00"))
        private val red = MixColor(Color.parseColor("#FF0000"))
        private val pink = MixColor(Color.parseColor("#FF00AB"))
        private val blue = MixColor(Color.parseColor("#0047AB"))
        private val cyan = MixColor(Color.parseColor("#00EDFF"))
        private val green = MixColor(Color.parseColor("#00B500"))
        private val black = MixColor(Color.parseColor("#000000"))
        private val white = MixColor(Color.parseColor("#FFFFFF"))
    }
}
