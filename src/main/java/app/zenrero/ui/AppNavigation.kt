/*
 * Declares the app's navigation graph and a helper for leaving the current screen. AppNavHost gets
 * two Hilt view models from the surrounding ViewModelStoreOwner and passes the same instances into
 * every route, so all screens share one ZenreRoViewModel and one ColorDetailsViewModel rather than
 * each back stack entry getting its own. Each route's content also receives the NavHostController
 * so it can navigate by itself. navigateUpAfter runs a caller's action first, then either pops the
 * back stack or, when only one screen is on it, rebuilds a task stack from the Navigation
 * library's deep-link extras and finishes the activity.
 */
package app.zenrero.ui

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

@Composable
fun AppNavHost(
    navController: NavHostController = rememberNavController(),
    startDestination: String = "zenreRo"
) {
    // Fails with IllegalStateException carrying this message when composed with no
    // ViewModelStoreOwner in scope.
    val zenreRoViewModelOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val zenreRoViewModel: ZenreRoViewModel = hiltViewModel(
        zenreRoViewModelOwner
    )
    // Reads the same CompositionLocal as above, so both view models live in one owner's store;
    // hiltViewModel hands back the stored instance on recomposition instead of creating a new one.
    val colorDetailsViewModelOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val colorDetailsViewModel: ColorDetailsViewModel = hiltViewModel(
        colorDetailsViewModelOwner
    )
    // Read once outside NavHost and passed to each route that needs a Context.
    val context = LocalContext.current
    NavHost(
        navController,
        startDestination
    ) {
        composable(
            "zenreRo"
        ) {
            // MixerPanelContent(...) returns a function that is then called with this route's
            // NavBackStackEntry; ColorDetailsNavContent and SettingsRouteContent below follow the
            // same pattern.
            MixerPanelContent(navController, zenreRoViewModel)(it)
        }
        // Navigating to "colorDetails/42" parses 42 as a Long into the entry's arguments under
        // colorId; that entry is handed to ColorDetailsRouteContent as its last parameter.
        composable(
            "colorDetails/{colorId}",
            listOf(
                navArgument(
                    "colorId",
                    // Typed navigation argument
                ) { type = NavType.LongType }
            )
        ) {
            ColorDetailsRouteContent(
                context,
                navController,
                colorDetailsViewModel,
                zenreRoViewModel,
                it
            )
        }
        // The Long in the path is stored under eltaNixId, and the entry reaches
        // ColorDetailsNavContent through the returned function.
        composable(
            "colorDetails/new/{eltaNixId}",
            listOf(
                navArgument(
                    "eltaNixId",
                ) { type = NavType.LongType }
            )
        ) {
            ColorDetailsNavContent(
                context,
                navController,
                colorDetailsViewModel,
                zenreRoViewModel
            )(it)
        }
        composable(
            "savedGallery"
        ) {
            // Gets no back stack entry, since this route declares no arguments.
            SavedGalleryContent(context, navController, zenreRoViewModel)
        }
        composable(
            "settings"
        ) {
            SettingsRouteContent(context, navController, zenreRoViewModel)(it)
        }
    }
}

/**
 * onStart always runs, even when no navigation follows. With more than one screen on the back
 * stack this just pops; with one, it relaunches the activity's task at a logical parent and
 * finishes this activity instead.
 */
fun navigateUpAfter(onStart: () -> Unit, navController: NavHostController) {
    onStart()
    val activity = navController.context as? Activity
    // Graph entries are left out of the count, so a value of 1 means the current screen is the
    // only destination that could be popped.
    if (navController.currentBackStack.value.count { it.destination !is NavGraph } == 1) {
        val extras = activity?.intent?.extras
        // A non-null id array means the activity was started from a Navigation deep link that
        // recorded its chain of destinations.
        val deepLinkIds = extras?.getIntArray("android-support-nav:controller:deepLinkIds")

        if (deepLinkIds != null) {
            if (activity != null) {
                val intent = activity.intent
                val extras = intent.extras!!
                val deepLinks = extras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                    .toMutableList()
                val deepLinkArgs = extras.getParcelableArrayList<Bundle>(
                    "android-support-nav:controller:deepLinkArgs"
                )
                // The last id is the destination the deep link opened; removing it and its
                // argument bundle leaves its ancestors, with deepLinkArgs index i still matching
                // deepLinks index i. Example: [A, B, C] gives parent C and a chain [A, B]; a
                // single id leaves an empty list and nothing happens.
                var parent = deepLinks.removeLast()
                deepLinkArgs?.removeLast()
                if (deepLinks.isNotEmpty()) {
                    val destination = navController.graph.findNode(parent)
                    // For a NavGraph destination, its start destination's id replaces parent before the
                    // comparison.
                    if (destination is NavGraph) {
                        parent = with(NavGraph) { destination.findStartDestination() }.id
                    }

                    // Now we can check if we are already at the correct place
                    if (parent == navController.currentDestination?.id) {
                        // The rebuilt link carries the launching intent plus any stored deep-link
                        // extras as its arguments.
                        val deepLinkBuilder = navController.createDeepLink()
                        val args = bundleOf(
                            "android-support-nav:controller:deepLinkIntent" to intent
                        )
                        extras.getBundle("android-support-nav:controller:deepLinkExtras")?.let {
                            args.putAll(it)
                        }
                        deepLinkBuilder.setArguments(
                            args
                        )
                        // Adds the ancestors in their original order, each with the argument
                        // bundle at the same index, or null when no argument list was stored.
                        deepLinks.forEachIndexed { index, destinationId ->
                            val arguments: Bundle? = deepLinkArgs?.get(index)
                            deepLinkBuilder.addDestination(
                                    destinationId,
                                    arguments
                            )
                        }
                        // The new task starts before the current activity finishes.
                        deepLinkBuilder.createTaskStackBuilder().startActivities()
                        activity.finish()
                    }
                }
            }
        } else {
            // Throws if there is no current destination.
            val startDest = navController.currentDestination!!
            // destinationId is always the id of the child just left, compared against its parent's
            // start destination. Example: X sits in graph G whose start is Y; since Y differs from
            // X the task is relaunched at G. If G starts at X and G is the root, the loop ends
            // without navigating.
            var destinationId = startDest.id
            var parent = startDest.parent
            // Walks up the parents. The first parent whose start destination differs from the previous id
            // starts a relaunch; if every link matches, nothing is done.
            while (parent != null) {
                if (parent.startDestinationId != destinationId) {
                    val relaunchArgs = Bundle().apply {
                        // Without intent data no deep link is stored, so relaunchArgs stays an
                        // empty Bundle.
                        if (activity != null && activity.intent != null) {
                            if (activity.intent.data != null) {
                                // Store the intent for later when the graph is inflated
                                putParcelable(
                                    "android-support-nav:controller:deepLinkIntent",
                                    activity.intent
                                )
                                // Put the original deep link extras into the extras
                                val deepLinkMatch: NavDestination.DeepLinkMatch? =
                                    navController.graph.matchDeepLink(NavDeepLinkRequest(activity.intent.data, activity.intent.action, activity.intent.type))

                                // matchDeepLink gives null when no destination matches the
                                // intent's data, action and type; then only the intent itself is
                                // stored. addInDefaultArgs fills arguments the URI did not supply
                                // with their declared defaults.
                                if (deepLinkMatch != null) {
                                    putAll(deepLinkMatch.destination.addInDefaultArgs(deepLinkMatch.matchingArgs))
                                }
                            }
                        }
                    }
                    val rootTaskBuilder = navController.createDeepLink()
                    // The new task holds only parent.id.
                    rootTaskBuilder.setDestination(parent.id)
                    rootTaskBuilder.setArguments(
                        relaunchArgs
                    )
                    rootTaskBuilder.createTaskStackBuilder().startActivities()
                    activity?.finish()
                    break
                }
                destinationId = parent.id
                parent = parent.parent

            }
        }
    } else {
        // The Boolean result is ignored; with more than one screen on the stack there is always an
        // entry to pop.
        navController.popBackStack()
    }
}
