/*
 * Decides which screen follows the maintenance step when a GetAppStatus command arrives. The
 * maintenance, domain and version requests and the remote-config fetch run in parallel in one
 * coroutine scope. The config fetch is awaited first, then the three results are collected. Any
 * failed request or an empty domain gives GetAppStatusFail. Otherwise the order is: an active
 * maintenance window for this app type, then a required update, then checks on the token, the
 * stored credentials with biometrics, and the onboarding flag.
 */
package com.dorledor.auth.maintenance.mvu.commandHandler

import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.log.FbsLog
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.coreSecurity.ICredentialStorage
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.serviceData.api.models.CheckVersionResponse
import com.pellaza.serviceData.api.models.DomainResponse
import com.pellaza.serviceData.api.models.MaintenanceResponse
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.maintenance.mvu.MaintenanceCommand
import com.dorledor.auth.maintenance.mvu.MaintenanceEvent
import com.dorledor.auth.onboarding.OnboardingSettings
import com.dorledor.featureToggle.BaseRemoteConfigController
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetAppStatusCommandHandler @Inject constructor(
    private val serviceRepo: ServiceRepo,
    private val appInfoProvider: IAppInfoProvider,
    private val apiEndpointProvider: IApiEndpointProvider,
    private val buildConfigInteractor: IBuildConfigInteractor,
    private val authInteractor: IAuthInteractor,
    private val credentialStorage: ICredentialStorage,
    private val remoteConfigController: BaseRemoteConfigController,
    private val auth2Contract: Auth2Contract,
    private val onboardingSettings: OnboardingSettings,
) : FilteringHandler<
    MaintenanceCommand.GetAppStatus,
    MaintenanceCommand,
    MaintenanceEvent>(MaintenanceCommand.GetAppStatus::class) {

    /**
     * The refresh flag on the command only affects whether a valid token can lead straight to
     * Main.
     */
    override suspend fun handleCommand(command: MaintenanceCommand.GetAppStatus): MaintenanceEvent {
        val (maintenance, domain, version) = coroutineScope {
            val maintenanceDef: Deferred<Result<MaintenanceResponse>> = async {
                // When the auth2 contract is enabled, no maintenance request is made and a default
                // MaintenanceResponse is wrapped as success.
                if (auth2Contract.isEnabled()) {
                    Result.Success(MaintenanceResponse())
                } else {
                    serviceRepo.api.fetchMaintenance()
                }
            }
            val domainDef: Deferred<Result<DomainResponse>> = async {
                serviceRepo.fetchDomain()
            }
            val versionDef: Deferred<Result<CheckVersionResponse>> = async {
                // The client id and the build's version code are sent so the server can report the
                // version status.
                serviceRepo.api.checkVersion(apiEndpointProvider.getClientId(), buildConfigInteractor.versionCode)
            }
            val fetchAndActivateRemoteConfigDef = async { remoteConfigController.fetchAndActivate() }

            // Remote config must be ready before the results are evaluated
            fetchAndActivateRemoteConfigDef.await()
            // The results are destructured as maintenance, domain, version, so this order must
            // match the Triple built here.
            Triple(maintenanceDef.await(), domainDef.await(), versionDef.await())
        }

        // Failures are checked in the order maintenance, domain, version, and the first one wins.
        // Only whether error is null is used afterwards.
        val error = when {
            maintenance is Result.Fail -> maintenance.cause
            domain is Result.Fail -> domain.cause
            version is Result.Fail -> version.cause
            (domain as Result.Success).value.domain.isEmpty() -> {
                IllegalStateException("Domain is empty").apply {
                    FbsLog.error(t = this)
                }
            }
            else                   -> null
        }
        if (error != null) {
            return MaintenanceEvent.GetAppStatusFail
        }

        // These restate what the failure checks above established and give the smart casts used
        // below. A false check would throw IllegalArgumentException.
        require(maintenance is Result.Success<MaintenanceResponse>)
        require(domain is Result.Success<DomainResponse>)
        require(version is Result.Success<CheckVersionResponse>)

        // A missing entry for this app type falls back to 0, which means no maintenance.
        val maintenanceEnd =
            maintenance.value.apps.firstOrNull { it.appType == appInfoProvider.appType }?.maintenanceEnd
                ?: 0L
        // maintenanceEnd is read as epoch seconds. For example, if maintenanceEnd * 1000 is 60000
        // ms later than now, Maintenance is returned with millisToRetry of about 60000.
        if (maintenanceEnd > 0L && maintenanceEnd * 1000 > System.currentTimeMillis()) {
            val time = maintenanceEnd * 1000 - System.currentTimeMillis()
            return MaintenanceEvent.GetAppStatusSuccess(
                MaintenanceEvent.GetAppStatusSuccess.Maintenance(
                    millisToRetry = time,
                    webSiteLink = "https://${serviceRepo.domain.value.domain}"
                )
            )
        }

        val updateRequired = version.value.status == CheckVersionResponse.Status.UNSUPPORTED
        // A null biometric flag compares unequal to true, so it counts as no PIN.
        val hasPinCode = credentialStorage.hasCredentials() && authInteractor.getBiometricEnabled() == true

        // An update takes priority over everything. A refresh skips the saved-credentials
        // shortcut, falling through to Pin, the first-run intro or Auth.
        return MaintenanceEvent.GetAppStatusSuccess(
            if (updateRequired) {
                MaintenanceEvent.GetAppStatusSuccess.UpdateRequired
            } else if (authInteractor.hasValidToken() && !command.refresh) {
                // A valid token on a non-refresh call goes straight to Main, ahead of the PIN
                // check.
                MaintenanceEvent.GetAppStatusSuccess.Main
            } else if (hasPinCode) {
                MaintenanceEvent.GetAppStatusSuccess.Pin
            } else if (!onboardingSettings.isOnboardingShown) {
                // Onboarding is shown only while the onboarding-shown flag is still false. After
                // that, the flow falls through to Auth.
                MaintenanceEvent.GetAppStatusSuccess.Onboarding
            } else {
                MaintenanceEvent.GetAppStatusSuccess.Auth
            }
        )
    }
}
