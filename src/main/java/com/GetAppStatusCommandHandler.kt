/*
 * Works out which start-up state the app should report: proceed, an error, a timed state with a
 * server domain, unsupported, maintenance or available. The handler takes cached service data when
 * it exists, or loads it while remote config is fetched, and tracks the work under one analytics
 * event. The loaded time, config and status results are then checked in a fixed order of
 * precedence. A nested factory builds a handler from its suppliers.
 */
package com

import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class GetAppStatusCommandHandler(
    private val configProvider: ConfigHolder2,
    private val requestRepository: ServiceManager,
    private val clock: Clock,
    private val attemptPolicy: AttemptPolicy,
    private val featureGate: ApiClient,
    private val remoteConfig: RemoteConfigBase,
    private val networkState: RegistrationDataStore,
    private val tracker: Tracker,
    private val stateBus: EventBus,
    private val flags: TokenStore,
    private val settingsStore: AuthRepositoryType,
) : UseCase<MaintenanceCommand, Any, CommandResult>(MaintenanceCommand::class, false) {

    override suspend fun handleCommand(command: MaintenanceCommand): CommandResult {
        // Each return path below closes this event, with end on the status paths and fail on the
        // error path.
        val analytics = Analytics.startEvent(
            name = "appInit",
            type = "app.transaction",
            options = EventOptions().apply {
                priority = EventPriority.ON
            },
        )
        stateBus.subscribe(
            analytics,
            builder = ScreenMatcher.Builder(StateChanged::class),
        )
        // Shared holder for the additional-check outcome, written in whichever branch runs and
        // read later when errors are chosen.
        val info = AdditionalCheckResult()
        return coroutineScope {
            // A cached config selects the fast path, where the three results come straight from
            // the cache without waiting on any request.
            val config = requestRepository.config.value
            val (timeResult, appConfigResult, currentAppStatus) =
                if (config != null) {
                    if (!command.forceRefresh) {
                        val remoteConfigJob = async {
                            fetchAndActivateRemoteConfig(analytics)
                        }
                        @Suppress("DeferredResultUnused")
                        val infoDeferred = async { additionalCheck(analytics) }
                        val hasNetwork = networkState.hasNetwork()
                        val maxRetries = attemptPolicy.maxRetries()
                        // This runs in the repository's own scope, so the refresh is not awaited
                        // here and does not delay the result.
                        requestRepository.scope.launch {
                            requestRepository.refreshServiceRequests(hasNetwork, maxRetries)
                        }
                        // The remote-config fetch must finish before the status is returned, even
                        // though its value is unused.
                        remoteConfigJob.join()
                        info.value = infoDeferred.await()
                    } else {
                        // On a forced refresh only stale cached state triggers a background
                        // reload, and the additional check counts as passed.
                        if (!config.isFresh) {
                            requestRepository.scope.launch { requestRepository.refreshAppState() }
                        }
                        info.value = true
                    }
                    Triple(
                        Result.success(config.serviceTime),
                        Result.success(config.appConfig),
                        Result.success(config.appStatus),
                    )
                } else {
                    @Suppress("DeferredResultUnused")
                    val remoteConfigDeferred =
                        async { fetchAndActivateRemoteConfig(analytics) }
                    // When offline, the code waits for the remote-config fetch and checks the
                    // network again, giving the connection a chance to come back first.
                    if (!networkState.isOnline()) {
                        remoteConfigDeferred.join()
                        if (!networkState.isOnline()) {
                            // If the connection is still down, every result fails with the same
                            // exception. The offline check further down then normally returns
                            // Proceed before these failures are looked at.
                            val exception = CancellationException()
                            Triple(
                                Result.failure<ServiceTime>(exception),
                                Result.failure<AppConfig3>(exception),
                                Result.failure<AppStatusInfo>(exception),
                            )
                        } else {
                            // A null here means "online after all", which falls through to the
                            // loading block below.
                            null
                        }
                    } else {
                        null
                    }
                        ?: run {
                            // The additional check and the request-state load run at the same time
                            // as the remote-config fetch. The value of requestStates becomes the
                            // time, config and status triple.
                            @Suppress("DeferredResultUnused")
                            val additionalCheckDeferred = async { additionalCheck(analytics) }
                            @Suppress("DeferredResultUnused")
                            val requestStatesDeferred =
                                async {
                                    @Suppress("DeferredResultUnused")
                                    requestRepository.requestStates(
                                        networkState.hasNetwork(),
                                        attemptPolicy.maxRetries(),
                                    )
                                }
                            remoteConfigDeferred.await()
                            info.value = additionalCheckDeferred.await()
                            requestStatesDeferred.await()
                        }
                }
            val isOffline = !networkState.isOnline()
            // Without a connection the remaining checks are skipped
            if (isOffline) {
                analytics.end()
                return@coroutineScope CommandResult.Status(StatusState.Proceed)
            }
            // If several results failed, the first one in the order time, config, status decides
            // the error.
            val timeInvalid = timeResult.isFailure
            val appConfigInvalid = appConfigResult.isFailure
            val appStatusInvalid = currentAppStatus.isFailure
            val hasError: Throwable? =
                when {
                    // The non-null assertion holds because isFailure guarantees that a failed
                    // Result carries an exception.
                    timeInvalid -> timeResult.exceptionOrNull()!!
                    appConfigInvalid -> appConfigResult.exceptionOrNull()!!
                    appStatusInvalid -> currentAppStatus.exceptionOrNull()!!
                    else -> {
                        // Even with all three results valid, an empty domain or a failed
                        // additional check still counts as an error.
                        if (appConfigResult.getOrThrow().domain.isEmpty()) {
                            IllegalStateException("Domain is empty").also { Logger2.e(throwable = it) }
                        } else if (!info.value) {
                            IllegalStateException("Additional check failed")
                        } else {
                            null
                        }
                    }
                }
            if (hasError != null) {
                analytics.fail(ErrorCode.INTERNAL_ERROR)
                return@coroutineScope CommandResult.Error
            }
            // A valid server date makes the handler return the timed state at once, ahead of the
            // unsupported and maintenance checks.
            val serverDate = ExpiryCalculator.calculate(timeResult.getOrThrow(), clock.now())
            if (LongValidator.isValid(serverDate)) {
                // The date is multiplied by 1000 and compared with device epoch milliseconds. For
                // example, 2000 gives 2,000,000, and with a device time of 1,500,000 the value
                // passed on is 500,000.
                val deviceTime = serverDate * 1000 - ClockSource.system.now().epochMillis()
                analytics.end()
                return@coroutineScope CommandResult.Status(
                    StatusState.Timed(
                        deviceTime,
                        "https://" + configProvider.appConfig.value.domain,
                    ),
                )
            }
            // Maintenance needs both the feature gate and the api flag to be enabled.
            val isMaintenance = featureGate.isMaintenanceEnabled() && flags.api.isEnabled()
            val isUnsupported =
                currentAppStatus.getOrThrow().status == AppStatusInfo.Status.UNSUPPORTED
            val localSettings = settingsStore.localSettings
            val isMaintenancePassed = localSettings.maintenancePassed.value
            analytics.end()
            // The order of precedence is unsupported, then a maintenance check already passed
            // (unless skipCheck is set), then maintenance, then available.
            return@coroutineScope when {
                isUnsupported -> CommandResult.Status(StatusState.Unsupported)
                isMaintenancePassed && !command.skipCheck -> CommandResult.Status(StatusState.Proceed)
                isMaintenance -> CommandResult.Status(StatusState.Maintenance)
                else -> CommandResult.Status(StatusState.Available)
            }
        }
    }

    /**
     * Only records a trace named for the check and returns true, so the info holder becomes true
     * on every path that assigns it.
     */
    private suspend fun additionalCheck(analytics: AnalyticsEvent): Boolean {
        val trace = analytics.startTrace("additionalCheck")
        trace.end()
        return true
    }

    /**
     * Fetch failures are written into the trace as a string rather than thrown, so the status
     * result never depends on remote config.
     */
    private suspend fun fetchAndActivateRemoteConfig(analytics: AnalyticsEvent) {
        val trace = analytics.startTrace("fetchAndActivateRemoteConfig")
        val config = remoteConfig.fetchConfig()
        when (val exception = config.exceptionOrNull()) {
            null -> {
                trace.put("startDate", config.getOrThrow().startDate)
                trace.put("endDate", config.getOrThrow().endDate)
            }
            else -> trace.put("error", exception.toString())
        }
        trace.end()
    }

    /**
     * Each invoke calls every supplier once and builds a new handler from the values it gets back.
     */
    @InjectionFactory
    class Factory(
        private val configProvider: ProviderSupplier<ConfigHolder2>,
        private val requestRepository: ProviderSupplier<ServiceManager>,
        private val clock: ProviderSupplier<Clock>,
        private val attemptPolicy: ProviderSupplier<AttemptPolicy>,
        private val featureGate: ProviderSupplier<ApiClient>,
        private val remoteConfig: ProviderSupplier<RemoteConfigBase>,
        private val networkState: FuFactory<RegistrationDataStore>,
        private val tracker: ProviderSupplier<Tracker>,
        private val stateBus: FallbackLookup<EventBus>,
        private val flags: TokenStore.Factory,
        private val settingsStore: LazySupplier<AuthRepositoryType>,
    ) : ValueProvider<GetAppStatusCommandHandler> {
        override fun invoke(): GetAppStatusCommandHandler =
            GetAppStatusCommandHandler(
                configProvider = configProvider.invoke(),
                requestRepository = requestRepository.invoke(),
                clock = clock.invoke(),
                attemptPolicy = attemptPolicy.invoke(),
                featureGate = featureGate.invoke(),
                remoteConfig = remoteConfig.invoke(),
                networkState = networkState.invoke(),
                tracker = tracker.invoke(),
                stateBus = stateBus.invoke(),
                flags = flags.invoke(),
                settingsStore = settingsStore.invoke(),
            )
    }
}
