/*
 * Supplies the authentication feature's objects through small provider classes and draws the
 * sign-in screen. Each provider keeps the owning AuthModule and the upstream providers it was
 * built with. Its invoke resolves those providers one after another and hands the results to a
 * single constructor, so nothing here caches and a second invoke resolves the dependencies again.
 * PortfolioProvider differs in that it passes on a Lazy instead of a resolved client.
 * AuthScreenContent draws the sign-in buttons from an AuthButtonsState and routes each click to
 * the matching AuthScreen.Actions callback, while renderButton gives every button the same size
 * and colours.
 */
package com

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R

interface AuthModule {
    /**
     * Resolves the token manager on each invoke and builds a LogWriter around it. The constructor
     * takes a Supplier but stores it in a Provider-typed field, the type that invoke calls
     * through.
     */
    @Keep2
    class LogProvider(
        @JvmField val module: AuthModule,
        tokenManagerProvider: Supplier<AuthTokenManager>
    ) : Provider<LogWriter> {
        @JvmField
        val tokenManagerProvider: Provider<AuthTokenManager> = tokenManagerProvider

        override fun invoke(): LogWriter {
            val tokenManager = tokenManagerProvider.invoke()
            return LogWriter(tokenManager)
        }
    }

    /**
     * Has no dependencies: each invoke builds another ReportSender, so callers that need one
     * shared sender must keep the first one they get.
     */
    @Keep2
    class ReportProvider(@JvmField val module: AuthModule) : Provider<ReportSender> {
        override fun invoke(): ReportSender = ReportSender()
    }

    /**
     * Like ReportProvider, each invoke builds another EventLogger with no inputs and keeps no
     * reference to it.
     */
    @Keep2
    class EventLoggerProvider(@JvmField val module: AuthModule) : Provider<EventLogger> {
        override fun invoke(): EventLogger = EventLogger()
    }

    @Keep2
    class PortfolioProvider(
        @JvmField val module: AuthModule,
        analyticsProvider: ProviderSupplier<AnalyticsClient>
    ) : Provider<PortfolioSource> {
        @JvmField
        val analyticsProvider: Provider<AnalyticsClient> = analyticsProvider

        override fun invoke(): PortfolioSource {
            // The is-check can only see Lazy<*> because generics are erased at run time, so the
            // cast to Lazy<AnalyticsClient> relies on the field's declared
            // Provider<AnalyticsClient> type.
            val provider = analyticsProvider
            // Reuse the provider when it is already lazy, otherwise wrap it.
            @Suppress("UNCHECKED_CAST")
            val analytics: Lazy<AnalyticsClient> =
                if (provider is Lazy<*>) provider as Lazy<AnalyticsClient> else ProviderSupplier(provider)
            // PortfolioSource receives a Lazy, so this invoke never calls analyticsProvider
            // itself; resolving the client is left to whoever reads the Lazy.
            return PortfolioSource(analytics)
        }
    }

    /**
     * Resolves remote config on every invoke and wraps it in AccountConfig; ProfileProvider below
     * follows the same pattern for ProfileConfig.
     */
    @Keep2
    class AccountProvider(
        @JvmField val module: AuthModule,
        remoteConfigProvider: ProviderSupplier<AppRemoteConfig>
    ) : Provider<AccountConfig> {
        @JvmField
        val remoteConfigProvider: Provider<AppRemoteConfig> = remoteConfigProvider

        override fun invoke(): AccountConfig {
            val remoteConfig = remoteConfigProvider.invoke()
            return AccountConfig(remoteConfig)
        }
    }

    /**
     * Each invoke resolves DeviceInfo again, so the DeviceState it builds reflects whatever the
     * upstream provider returns at that moment.
     */
    @Keep2
    class DeviceProvider(
        @JvmField val module: AuthModule,
        deviceInfoProvider: ProviderSupplier<DeviceInfo>
    ) : Provider<DeviceState> {
        @JvmField
        val deviceInfoProvider: Provider<DeviceInfo> = deviceInfoProvider

        override fun invoke(): DeviceState {
            val deviceInfo = deviceInfoProvider.invoke()
            return DeviceState(deviceInfo)
        }
    }

    @Keep2
    class ProfileProvider(
        @JvmField val module: AuthModule,
        remoteConfigProvider: ProviderSupplier<AppRemoteConfig>
    ) : Provider<ProfileConfig> {
        @JvmField
        val remoteConfigProvider: Provider<AppRemoteConfig> = remoteConfigProvider

        override fun invoke(): ProfileConfig {
            val remoteConfig = remoteConfigProvider.invoke()
            return ProfileConfig(remoteConfig)
        }
    }

    /**
     * The repository is resolved before the token manager, and the two are passed to AuthSession
     * in that same order.
     */
    @Keep2
    class SessionProvider(
        @JvmField val module: AuthModule,
        repositoryProvider: ProviderSupplier<AuthRepository>,
        tokenManagerProvider: Supplier<AuthTokenManager>
    ) : Provider<AuthSession> {
        @JvmField
        val repositoryProvider: Provider<AuthRepository> = repositoryProvider

        @JvmField
        val tokenManagerProvider: Provider<AuthTokenManager> = tokenManagerProvider

        override fun invoke(): AuthSession {
            val repository = repositoryProvider.invoke()
            val tokenManager = tokenManagerProvider.invoke()
            return AuthSession(repository, tokenManager)
        }
    }

    /**
     * Builds another AppClock per invoke; this provider does not share one instance across
     * callers.
     */
    @Keep2
    class ClockProvider(@JvmField val module: AuthModule) : Provider<AppClock> {
        override fun invoke(): AppClock = AppClock()
    }

    /**
     * Holds three upstream providers, but the AuthSettings it returns never depends on them (see
     * invoke).
     */
    @Keep2
    class SettingsProvider(
        @JvmField val module: AuthModule,
        analyticsProvider: ProviderSupplier<AnalyticsClient>,
        settingsStorageProvider: ProviderSupplier<SettingsStorage>,
        remoteConfigProvider: ProviderSupplier<AppRemoteConfig>
    ) : Provider<AuthSettings> {
        @JvmField
        val analyticsProvider: Provider<AnalyticsClient> = analyticsProvider

        @JvmField
        val settingsStorageProvider: Provider<SettingsStorage> = settingsStorageProvider

        @JvmField
        val remoteConfigProvider: Provider<AppRemoteConfig> = remoteConfigProvider

        // The dependencies are still resolved, but the settings are always the default ones.
        override fun invoke(): AuthSettings {
            // Both results are discarded. The calls still run, so any work done while resolving
            // storage and remote config happens on every invoke, while analyticsProvider is not
            // called at all.
            settingsStorageProvider.invoke()
            remoteConfigProvider.invoke()
            return AuthSettings.DEFAULT
        }
    }

    @Keep2
    class StateProvider(
        @JvmField val module: AuthModule,
        repositoryProvider: ProviderSupplier<AuthRepository>,
        securityStorageProvider: ProviderSupplier<SecurityStorage>,
        remoteConfigProvider: ProviderSupplier<AppRemoteConfig>,
        credentialsStoreProvider: ProviderSupplier<CredentialsStore>,
        tokenManagerProvider: Supplier<AuthTokenManager>
    ) : Provider<AuthStateHolder> {
        @JvmField
        val repositoryProvider: Provider<AuthRepository> = repositoryProvider

        @JvmField
        val securityStorageProvider: Provider<SecurityStorage> = securityStorageProvider

        @JvmField
        val remoteConfigProvider: Provider<AppRemoteConfig> = remoteConfigProvider

        @JvmField
        val credentialsStoreProvider: Provider<CredentialsStore> = credentialsStoreProvider

        @JvmField
        val tokenManagerProvider: Provider<AuthTokenManager> = tokenManagerProvider

        override fun invoke(): AuthStateHolder {
            val repository = repositoryProvider.invoke()
            val securityStorage = securityStorageProvider.invoke()
            val remoteConfig = remoteConfigProvider.invoke()
            val credentialsStore = credentialsStoreProvider.invoke()
            val tokenManager = tokenManagerProvider.invoke()
            // Arguments follow AuthStateHolder's parameter order, not the resolution order above:
            // security storage comes before repository, and credentials store comes before remote
            // config. Because the five types all differ, passing them in the wrong order would
            // fail to compile instead of misrouting values.
            return AuthStateHolder(securityStorage, repository, credentialsStore, remoteConfig, tokenManager)
        }
    }

    /**
     * invoke builds a QrDeepLink from a fixed literal on every call; linkConfig is stored but does
     * not feed into the link.
     */
    @Keep2
    class DeepLinkProvider(
        @JvmField val module: AuthModule,
        @JvmField val linkConfig: ReferralLink.Config
    ) : Provider<QrDeepLink> {
        override fun invoke(): QrDeepLink =
            QrDeepLink("https://auth-link.example/qr?af_qr=true")
    }

    /**
     * Returns another AuthScreenContent per invoke, the same kind of object the companion's
     * screenContent builds.
     */
    @Keep2
    class AuthScreenProvider(@JvmField val module: AuthModule) : Provider<AuthScreenContent> {
        override fun invoke(): AuthScreenContent = AuthScreenContent()
    }

    /**
     * ScreenContent for the sign-in screen: the auth buttons, a top-centred logo, a support link,
     * fixed icon and animation resources, and a screen that reports it cannot be dismissed.
     */
    class AuthScreenContent : ScreenContent {

        // This screen has nothing to show here.
        @Composable
        override fun renderPreview() {
        }

        /**
         * Lays out up to three sign-in buttons: Google alone on the first line, then Facebook and
         * classic sharing one Row. Each button sits in a BadgedOption whose badge is the
         * continue-with label only when activeLoginMethod equals that button's key, and null
         * otherwise. Example: with all three shown and activeLoginMethod "facebook", only the
         * Facebook button is badged; with a value such as "email", none is.
         */
        @Composable
        override fun renderContent(state: AuthButtonsState, actions: AuthScreen.Actions) {
            val continueWith = stringResource(R.string.app_new_auth_continue_with_label)
            val hasGoogleButton: Boolean = state.hasGoogleButton
            val hasClassicButton: Boolean = state.hasClassicButton
            val hasFacebookButton: Boolean = state.hasFacebookButton
            val activeLoginMethod: String = state.activeLoginMethod
            if (hasGoogleButton) {
                BadgedOption(
                    badge = if (activeLoginMethod == "google") continueWith else null,
                    colors = BadgeColors(AppTheme.colors.badgeBackground, AppTheme.colors.badgeContent),
                    badgeOffset = -4.dp,
                ) {
                    // All buttons share state.enabledState, so they enable and disable together.
                    // None of them passes text, so each gets renderButton's empty default.
                    renderButton(
                        enabledState = state.enabledState,
                        icon = IconSource.GOOGLE,
                        testTag = "auth_google_button",
                        onClick = { actions.onGoogleClick() },
                    )
                }
                // The 12dp gap below Google is added only inside this branch, so when the Google
                // button is hidden no empty space is left above the row.
                Spacer(Modifier.height(12.dp))
            }
            Row {
                if (hasFacebookButton) {
                    // weight(1f) splits the row's width evenly when both Facebook and classic are
                    // shown; when only one of them is shown, it takes the whole width.
                    BadgedOption(
                        modifier = Modifier.weight(1f),
                        badge = if (activeLoginMethod == "facebook") continueWith else null,
                        colors = BadgeColors(AppTheme.colors.badgeBackground, AppTheme.colors.badgeContent),
                        badgeOffset = -4.dp,
                    ) {
                        renderButton(
                            enabledState = state.enabledState,
                            icon = IconSource.FACEBOOK,
                            testTag = "auth_facebook_button",
                            onClick = { actions.onFacebookClick() },
                        )
                    }
                }
                // The gap is added only when both side-by-side buttons exist, so a lone button has
                // no stray 12dp beside it.
                if (hasClassicButton && hasFacebookButton) Spacer(modifier = Modifier.width(12.dp))
                if (hasClassicButton) {
                    BadgedOption(
                        modifier = Modifier.weight(1f),
                        badge = if (activeLoginMethod == "classic") continueWith else null,
                        colors = BadgeColors(AppTheme.colors.badgeBackground, AppTheme.colors.badgeContent),
                        badgeOffset = -4.dp,
                    ) {
                        renderButton(
                            enabledState = state.enabledState,
                            icon = IconSource.CLASSIC,
                            testTag = "auth_classic_button",
                            onClick = { actions.onClassicClick() },
                        )
                    }
                }
            }
        }

        @Composable
        override fun BoxScope.renderLogo(enabled: Boolean) {
            // contentDescription is null, which marks the logo as decorative for accessibility
            // services; align places it at the top centre of the caller's Box.
            Image(
                painter = painterResource(R.drawable.ic_splash_fbs2_logo),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }

        @Composable
        override fun renderTroubleLink(actions: AuthScreen.Actions) {
            val text = stringResource(R.string.app_auth_text_having_trouble)
            val linkLabel = stringResource(R.string.app_auth_link_contact_support)
            // The prompt and the contact-support link share one vertically centred row with a 4dp
            // gap between them; tapping the link calls onContactSupportClick.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body)
                Spacer(Modifier.size(4.dp))
                TextLink(linkLabel, onClick = { actions.onContactSupportClick() }, size = LinkSize.Medium)
            }
            // This 24dp spacer is emitted after the row, so it adds space below the link in
            // whatever layout the caller places this in.
            Spacer(Modifier.size(24.dp))
        }

        /**
         * Getters return resource IDs on every read; neither value is held in a backing field.
         */
        override val iconRes: Int
            get() = R.drawable.ic_fbs2_auth
        override val animationRes: Int
            get() = R.raw.auth_animation

        /**
         * Builds one 56dp-tall, full-width AppButton with the shared custom colours. The caller's
         * modifier is applied first, and height, width and testTag are chained after it. The
         * testTag strings passed above are what UI tests use to find each button.
         */
        @Composable
        fun renderButton(
            enabledState: EnabledState,
            icon: IconSource,
            testTag: String,
            modifier: Modifier = Modifier,
            text: String = "",
            onClick: () -> Unit
        ) {
            AppButton(
                text = text,
                onClick = onClick,
                modifier = modifier.height(56.dp).fillMaxWidth().testTag(testTag),
                style = ButtonStyle.Custom(AppTheme.colors.buttonBackground, AppTheme.colors.buttonContent),
                icon = icon,
                enabledState = enabledState,
            )
        }

        /**
         * A getter that always returns false for this screen.
         */
        override val isDismissible: Boolean
            get() = false
    }

    companion object {
        @JvmStatic
        fun screenContent(): AuthScreenContent = AuthScreenContent()
    }
}
