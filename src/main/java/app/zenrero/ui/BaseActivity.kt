package app.zenrero.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import talvovo.android.zenrero.view.MainActivity
import ui.MainActivityInjector

/**
 * The activity base that app/di's components serve: the activity component comes from the
 * application's, the activity is injected as soon as it has a context, and its view models come
 * from the Hilt view-model factory.
 */
abstract class BaseActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as MainActivityInjector).injectActivity(this as MainActivity)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
