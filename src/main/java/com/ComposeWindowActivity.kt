/*
 * Activity that shows its Compose content only when a user flag allows it, and turns its effect on
 * from a feature config flag. When components are initialised it starts a config fetch and hands
 * the window and a team list to the holder's sentry component. The Injector sets the lateinit
 * fields, the component holder and the navigator, so it must run before any of them is read.
 */
package com

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

open class ComposeWindowActivity : BaseMainActivity() {
    lateinit var featureFlagsProvider: Lazy<AuthModule>
    lateinit var userProvider: Lazy<ProviderSource>
    lateinit var configProvider: Lazy<RemoteConfigBase>

    override val viewModel = ComposeWindowViewModel::class

    override val themeColors: ThemeColors = ThemeColors.DEFAULT

    @Composable
    override fun composeEffect(): Boolean {
        // collectAsState recomposes callers whenever the enabled flow changes.
        return featureFlagsProvider.value.config.enabled.collectAsState().value
    }

    @Composable
    override fun shouldDisplayContent() {
        // remember keeps the first resolved provider across recompositions, so contentEnabled is
        // always read from that one instance.
        val provider = remember { userProvider.value }
        // When contentEnabled is false, nothing from the base class is drawn.
        if (provider.contentEnabled) {
            super.shouldDisplayContent()
        }
    }

    override fun initComponents(componentsHolder: BaseMainActivity.DiComponents) {
        // Base initialisation runs before the config fetch and window setup below.
        super.initComponents(componentsHolder)

        with(configProvider) {
            value.fetchConfig()
        }

        val instance = componentsHolder
            .sentry
        instance.apply(
            window,
            Team.entries.filter { it != Team.UNKNOWN },
        )
    }

    @DiGenerated
    class Injector(
        componentProvider: DoubleCheck<BaseMainActivity.ComponentHolder>,
        val loaderFactory: ViewModelFactory,
        colorsProvider: DoubleCheck<AuthModule>,
        statusProvider: DoubleCheck<ProviderSource>,
        settingsProvider: DoubleCheck<RemoteConfigBase>
    ) : MembersInjector<ComposeWindowActivity> {
        val componentProvider: Provider<BaseMainActivity.ComponentHolder> = componentProvider
        val colorsProvider: Provider<AuthModule> = colorsProvider
        val statusProvider: Provider<ProviderSource> = statusProvider
        val settingsProvider: Provider<RemoteConfigBase> = settingsProvider

        override fun injectMembers(instance: ComposeWindowActivity) {
            instance.componentHolder = componentProvider.invoke()
            // The cast throws if the factory returns something that is not a Navigator.
            instance.navigator = loaderFactory.invoke() as Navigator
            // A provider that is already a Lazy is reused as it is. Otherwise it is wrapped in a
            // DoubleCheck, and the same rule applies to the next two fields.
            instance.featureFlagsProvider = colorsProvider as? Lazy<AuthModule> ?: DoubleCheck(colorsProvider)
            instance.userProvider = statusProvider as? Lazy<ProviderSource> ?: DoubleCheck(statusProvider)
            instance.configProvider = settingsProvider as? Lazy<RemoteConfigBase> ?: DoubleCheck(settingsProvider)
        }
    }
}
