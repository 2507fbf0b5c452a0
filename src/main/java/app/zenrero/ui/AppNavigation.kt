package app.zenrero.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

@Composable
fun AppNavHost(
    navController: z3.x_2 = a4.s_2.i(),
    startDestination: String = "zenreRo"
) {
    // Throws IllegalStateException with this message when no owner is in scope.
    val zenreRoViewModelOwner = checkNotNull(x3.a_2.a()) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Both view models are obtained once at the host. Every destination below receives the same
    // instances, not one per screen.
    val zenreRoViewModel: ZenreRoViewModel = a7.e.v(
        ZenreRoViewModel::class.java,
        zenreRoViewModelOwner,
        b7.b_2.l(zenreRoViewModelOwner)
    )
    val colorDetailsViewModelOwner = checkNotNull(x3.a_2.a()) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val colorDetailsViewModel: ColorDetailsViewModel = a7.e.v(
        ColorDetailsViewModel::class.java,
        colorDetailsViewModelOwner,
        b7.b_2.l(colorDetailsViewModelOwner)
    )
    val context = LocalContext.current
    a4.t_2.a(
        navController,
        startDestination
    ) {
        c2.e.l(
            this,
            "zenreRo"
        ) {
            MixerPanelContent(navController, zenreRoViewModel)
        }
        c2.e.l(
            this,
            "colorDetails/{colorId}",
            listOf(
                z3.d_2(
                    "colorId",
                    // Typed navigation argument
                    z3.g_2().run {
                        a.a = z3.b0_2.b as z3.b0_2<Any?>
                        z3.f_2(a.a ?: z3.b0_2.c)
                    }
                )
            )
        ) {
            ZenreRoScreenContent(
                context,
                navController,
                colorDetailsViewModel,
                zenreRoViewModel
            )
        }
        // The literal "new" segment keeps this route apart from colorDetails/{colorId}.
        c2.e.l(
            this,
            "colorDetails/new/{eltaNixId}",
            listOf(
                z3.d_2(
                    "eltaNixId",
                    z3.g_2().run {
                        a.a = z3.b0_2.b as z3.b0_2<Any?>
                        z3.f_2(a.a ?: z3.b0_2.c)
                    }
                )
            )
        ) {
            ColorDetailsNavContent(
                context,
                navController,
                colorDetailsViewModel,
                zenreRoViewModel
            )
        }
        c2.e.l(
            this,
            "savedGallery"
        ) {
            SavedGalleryContent(context, navController, zenreRoViewModel)
        }
        c2.e.l(
            this,
            "settings"
        ) {
            OpenZenreRoContent(context, navController, zenreRoViewModel)
        }
    }
}

/**
 * onStart always runs first, whichever branch follows.
 */
fun handleDeepLink(onStart: () -> Unit, navController: z3.x_2) {
    onStart()
    if (navController.g() == 1) {
        val extras = navController.b?.intent?.extras
        // These keys are the extras the Navigation library uses for deep-link intents.
        val deepLinkIds = extras?.getIntArray("android-support-nav:controller:deepLinkIds")

        if (deepLinkIds != null) {
            if (navController.f) {
                val intent = navController.b!!.intent
                val extras = intent.extras!!
                val deepLinks = extras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                    .toMutableList()
                val deepLinkArgs = extras.getParcelableArrayList<Bundle>(
                    "android-support-nav:controller:deepLinkArgs"
                )
                // The last id and its args entry are dropped together. This keeps index i in both
                // lists pointing at the same destination in the loop below.
                var parent = deepLinks.removeLast()
                deepLinkArgs?.removeLast()
                // A deep link with a single id leaves nothing to rebuild, so nothing happens.
                if (deepLinks.isNotEmpty()) {
                    val destination = z3.k_2.d(navController.h(), parent)
                    // For a z3.u_2 destination, its derived id replaces parent before the
                    // comparison.
                    if (destination is z3.u_2) {
                        parent = z3.u_2.a_2.a(destination).B
                    }

                    // Now we can check if we are already at the correct place
                    if (parent == navController.f()?.B) {
                        val closeTaskOnDestinationSelected = z3.q_2(
                            navController
                        )
                        val args = c0.g_2.o(
                            "android-support-nav:controller:deepLinkIntent" to intent
                        )
                        // Merged after the intent entry, so a stored key with the same name
                        // overwrites it.
                        extras.getBundle("android-support-nav:controller:deepLinkExtras")?.let {
                            args.putAll(it)
                        }
                        closeTaskOnDestinationSelected.b.putExtra(
                            "android-support-nav:controller:deepLinkExtras",
                            args
                        )
                        // A null args list gives each id null arguments. A list shorter than the
                        // ids throws on get(index).
                        deepLinks.forEachIndexed { index, destinationId ->
                            val arguments: Bundle? = deepLinkArgs?.get(index)
                            closeTaskOnDestinationSelected.d.add(
                                z3.q_2.a_2(
                                    destinationId,
                                    arguments
                                )
                            )

                            if (closeTaskOnDestinationSelected.c != null) {
                                closeTaskOnDestinationSelected.c()
                            }
                        }
                        // The new task starts before the current activity finishes. A null b skips
                        // the finish.
                        closeTaskOnDestinationSelected.a().g()
                        navController.b?.finish()
                    }
                }
            }
        } else {
            // Throws if f() returns null.
            val startDest = navController.f()!!
            var parent = startDest.B
            var child = startDest.b
            // Walks the chain through b. The first child whose F differs from the previous id
            // starts a relaunch; if every link matches, nothing is done.
            while (child != null) {
                if (child.F != parent) {
                    val handledDeepLinkIntent = Bundle().apply {
                        if (navController.b != null && navController.b!!.intent != null) {
                            if (navController.b!!.intent.data != null) {
                                // Store the intent for later when the graph is inflated
                                putParcelable(
                                    "android-support-nav:controller:deepLinkIntent",
                                    navController.b!!.intent
                                )
                                // Put the original deep link extras into the extras
                                val deepLinkMatch: z3.t_2.b_2? =
                                    navController.c_4!!.o(z3.r_2(navController.b!!.intent))

                                // Extras are added only when the intent matches a deep link.
                                if (deepLinkMatch != null) {
                                    putAll(deepLinkMatch.a.h(deepLinkMatch.b))
                                }
                            }
                        }
                    }
                    val rootTaskBuilder = z3.q_2(navController)
                    // Cleared first so the new task holds only child.B.
                    rootTaskBuilder.d.clear()
                    rootTaskBuilder.d.add(z3.q_2.a_2(child.B, null))
                    if (rootTaskBuilder.c != null) {
                        rootTaskBuilder.c()
                    }
                    rootTaskBuilder.b.putExtra(
                        "android-support-nav:controller:deepLinkExtras",
                        handledDeepLinkIntent
                    )
                    rootTaskBuilder.a().g()
                    navController.b?.finish()
                    // Only one relaunch is ever started per call.
                    break
                }
                parent = child.B
                child = child.b

            }
        }
    } else {
        navController.m()
    }
}
