/*
 * Sets up an application base that applies its locale settings to every configuration, wires the
 * injected dependencies in initialize, and then starts a startup job on the IO dispatcher.
 * Dependencies and Components are each assembled by a provider class from individual providers,
 * and the component set is wrapped lazily. The observeLevels helper merges performance level
 * LiveData from the DroidDex classifiers into one mediator and observes it forever. When the
 * classifiers are absent it logs an error and reports UNKNOWN instead. dependencies is lateinit
 * and is read in initialize, so it must be assigned before that call.
 */
package com

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.calvizo.droiddex.constants.PerformanceLevel
import com.pellaza.pa.id.Fbs2AppId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class DroidDexBaseActivity : BaseApplication(), InjectableApplication {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so injection
     * must happen before initialize.
     */
    lateinit var dependencies: LazyInstance<Dependencies>

    init {
        // Runs at construction, before attachBaseContext and initialize, so the backend is set
        // before either of them.
        Logger2.backend = LoggerBackend()
    }

    final override fun attachBaseContext(newBase: Context) {
        with(newBase) {
            val config = resources.configuration
            // Rewrites the incoming configuration with the app's locale settings; the cast throws
            // ClassCastException when the subclass does not implement Fbs2AppId.
            val localeOverriddenConfig = LocaleHelper.applyAppLocales(
                (this@DroidDexBaseActivity as Fbs2AppId).localeSettings,
                config
            )
            // The base context does not take over the system UI mode
            localeOverriddenConfig.uiMode = 0
            // The wrapped context is built from the altered configuration, so resources resolved
            // through it use the overridden locale and a zero uiMode.
            super.attachBaseContext(createConfigurationContext(localeOverriddenConfig))
        }
    }

    final override fun initialize() {
        super.initialize()

        // The initializer is attached and the result listener registered synchronously, before the
        // startup job is launched, so both are in place when the job starts.
        with(dependencies.value) {
            dispatcherHolder.attach(this@DroidDexBaseActivity)
            dataSource.onResult(this@DroidDexBaseActivity)
            // No reference to this scope is kept, so nothing in this class can cancel the startup
            // job.
            CoroutineScope(Dispatchers.IO).launch(
                block = AppInitializerStartupJob(null, this, this@DroidDexBaseActivity)
            )
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // Applies the same locale override as attachBaseContext to each new configuration before
        // passing it on.
        super.onConfigurationChanged(
            LocaleHelper.applyAppLocales(
                (this@DroidDexBaseActivity as Fbs2AppId).localeSettings,
                newConfig
            )
        )
    }

    class Dependencies(
        val dispatcherHolder: AppComponentInitializer,
        val dataSource: ResultListener,
        val stateHolder: LazyInstance<Components>,
        val tag: String
    ) {
        val loadingFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)

        class DependenciesProvider(
            private val dispatcherHolder: ProviderSupplier<AppComponentInitializer>,
            private val dataSource: InstanceProvider<ResultListener>,
            private val stateHolder: Components.ComponentsProvider,
            private val tag: InstanceProvider<String>
        ) : InstanceProvider<Dependencies> {
            // Builds a new Dependencies on each call; dispatcherHolder is read through its lazy
            // value, while the other providers are invoked directly.
            override operator fun invoke(): Dependencies {
                return Dependencies(
                    dispatcherHolder.value,
                    dataSource.invoke(),
                    // A provider that is already lazy is used as it is
                    stateHolder as? LazyInstance<Components>
                        ?: ProviderSupplier(stateHolder),
                    tag()
                )
            }
        }

        companion object {
            /**
             * Combines the performance levels of the given parameters into one LiveData and logs
             * each distinct combined level under tag through an observer that is never removed
             * here.
             */
            fun observeLevels(tag: String, vararg levels: Int) {
                // Every parameter is weighted equally
                val parameterLevels: Array<Pair<Int, Float>> =
                    levels.map { level -> level to 1.0f }.toTypedArray()

                // Null classifiers mean the library is not initialized; the result is then a fixed
                // UNKNOWN value, and an error naming the parameters is logged.
                val hasError = DroidDex.classifiers == null
                // Strips the weights again, so levels 1 and 3 become [1, 3], which the error
                // message joins as labels.
                val paramList =
                    parameterLevels.map { it.first }.toIntArray()
                val error =
                    if (hasError) PerformanceLevel.UNKNOWN.also { level ->
                        DroidDex.logger.value.logError(
                            DroidDexException(
                                "Droid Dex is not initialized for parameters: " +
                                    paramList.joinToString(", ", transform = ParameterLabelTransform())
                            )
                        )
                    } else null

                val result: MutableLiveData<PerformanceLevel> = if (error != null) {
                    MutableLiveData(error)
                } else {
                    // Pairs each parameter's classifier LiveData with its weight of 1.0; the
                    // non-null assertion holds because this branch runs only when hasError is
                    // false.
                    val levelsAndResults = parameterLevels.map { (level, score) ->
                        DroidDex.classifiers!!.classifierFor(level).performanceLevelLiveData to score
                    }
                    val maxSelector = LevelSelector(parameterLevels)
                    val mediator = MediatorLiveData<PerformanceLevel>()
                    // Registers every classifier LiveData as a mediator source, each with its own
                    // updater that is given the whole list, the mediator and the selector.
                    levelsAndResults.forEach { levelAndResult ->
                        mediator.addSource(
                            levelAndResult.first,
                            SourceLevelUpdater(levelsAndResults, mediator, maxSelector)
                        )
                    }
                    mediator
                }

                // distinctUntilChanged drops repeated levels, so the observer fires only on a
                // change; observeForever is not tied to any lifecycle.
                result.distinctUntilChanged().observeForever(
                    ObserverAdapter(LevelObserverFunction(tag, 0))
                )
            }
        }
    }

    class Components(
        val repository: AuthRepositoryType,
        val session: SessionManager,
        val analytics: AnalyticsTracker,
        val config: ConfigRepository,
        val storage: AuthTokenManager,
        val network: NetworkClient,
        val clock: AppClock
    ) {
        class ComponentsProvider(
            private val repository: InstanceProvider<AuthRepositoryType>,
            private val session: SessionManager.Factory,
            private val analytics: InstanceProvider<AnalyticsTracker>,
            private val config: InstanceProvider<ConfigRepository>,
            private val storage: InstanceProvider<AuthTokenManager>,
            private val network: NetworkClient.Factory,
            private val clock: InstanceProvider<AppClock>
        ) : InstanceProvider<Components> {

            /**
             * Creates a fresh Components on each call and invokes each provider and factory
             * exactly once.
             */
            override fun invoke(): Components {
                return Components(
                    repository(),
                    session.invoke(),
                    analytics(),
                    config(),
                    storage(),
                    network.invoke(),
                    clock()
                )
            }
        }
    }
}
