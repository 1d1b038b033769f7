/*
 * Wires app-level objects into Hilt's singleton component. The remote config controller is created
 * once. Its base type and the Sentry options are both derived from that controller, so they read
 * the same configuration.
 */
package com.dorledor.app.di

import android.content.Context
import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.archBase.helpers.IStorage
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.app.account.Fbs2AccountsFilter
import com.dorledor.app.common.deeplink.IDeeplinkHandler
import com.dorledor.app.deeplink.Fbs2DeeplinkHandler
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.repository.AccountsRepo
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.dorledor.app.BuildConfig
import com.dorledor.app.common.util.Fbs2SentryOptions
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.featureToggle.BaseRemoteConfigController
import com.dorledor.featureToggle.Fbs2LocalConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * The app's remote config and the Sentry options read from it.
 */
@Module
@InstallIn(SingletonComponent::class)
class Fbs2AppModule {

    /**
     * Scoped as a singleton, so one controller holds the config, and BuildConfig.DEBUG is fixed at
     * build time.
     */
    @Provides
    @Singleton
    fun provideRemoteConfig(config: Fbs2LocalConfig, json: Json, storage: IStorage): Fbs2RemoteConfigController =
        Fbs2RemoteConfigController(config, json, storage, BuildConfig.DEBUG)

    /**
     * Binds the base type to the same singleton, so code asking for either type shares one
     * controller.
     */
    @Provides
    fun provideBaseRemoteConfig(controller: Fbs2RemoteConfigController): BaseRemoteConfigController = controller

    /**
     * Unscoped, so each injection builds new options from sentryConfig as it stands at that
     * moment.
     */
    @Provides
    fun provideSentryOptions(
        buildConfigInteractor: IBuildConfigInteractor,
        controller: Fbs2RemoteConfigController,
    ): Fbs2SentryOptions = controller.sentryConfig.run {
        // run brings sentryConfig's fields into scope, so the arguments are read from it directly.
        Fbs2SentryOptions(buildConfigInteractor, dsn, sampleRate, tracesSampleRate, profilesSampleRate)
    }

    /**
     * One app info provider per process, built on the application context.
     */
    @Provides
    @Singleton
    fun provideAppInfoProvider(
        @ApplicationContext context: Context,
        buildConfigInteractor: IBuildConfigInteractor,
    ): IAppInfoProvider = Fbs2AppInfoProvider(context, buildConfigInteractor)

    /**
     * Unscoped, so every injection gets a new filter.
     */
    @Provides
    fun provideAccountsFilter(): AccountsFilter = Fbs2AccountsFilter()

    /** One handler for the app: the activity records links in it, the main screen opens them. */
    @Provides
    @Singleton
    fun provideDeeplinkHandler(
        navControllersHolder: NavControllersHolder,
        accountsRepo: AccountsRepo,
        authInteractor: IAuthInteractor,
    ): IDeeplinkHandler = Fbs2DeeplinkHandler(navControllersHolder, accountsRepo, authInteractor)
}
