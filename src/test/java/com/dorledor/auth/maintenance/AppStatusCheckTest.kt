/*
 * Builds the maintenance screen's view model by hand around its real update, command handler and
 * effect handler. The service API is a small class whose fields are changed between phases, and
 * each single-use collaborator is a reflection proxy that answers by method name. One test runs
 * three phases in order: a maintenance window, an unsupported version, and a supported version
 * with and without the onboarding flag. Every phase builds a new view model, so the status check
 * runs again against the current field values. The SharedPreferences-backed storage is shared by
 * all of these view models, which carries the onboarding flag from one phase into the next.
 */
package com.dorledor.auth.maintenance

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.common.Auth2UiContract
import com.dorledor.auth.maintenance.mvu.MaintenanceEffect
import com.dorledor.auth.maintenance.mvu.MaintenanceEffectHandler
import com.dorledor.auth.maintenance.mvu.MaintenanceState
import com.dorledor.auth.maintenance.mvu.MaintenanceUiEvent
import com.dorledor.auth.maintenance.mvu.MaintenanceUpdate
import com.dorledor.auth.maintenance.mvu.commandHandler.GetAppStatusCommandHandler
import com.dorledor.auth.onboarding.OnboardingSettings
import com.dorledor.featureToggle.Fbs2LocalConfig
import com.google.gson.Gson
import com.pellaza.appInfoUtils.AppType
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.StorageImpl
import com.pellaza.authData.AuthServer
import com.pellaza.authData.MemorySecureStorage
import com.pellaza.authData.Session
import com.pellaza.authData.token
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.serviceData.api.IServiceApi
import com.pellaza.serviceData.api.models.CheckVersionResponse
import com.pellaza.serviceData.api.models.DomainResponse
import com.pellaza.serviceData.api.models.MaintenanceResponse
import com.pellaza.serviceData.repository.ServiceRepo
import com.pellaza.uikit.preview.FbsPreviewTheme
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The status check at launch, through the screen's own view model, update and command handler. */
@RunWith(RobolectricTestRunner::class)
class AppStatusCheckTest {

    /**
     * This rule hosts content set directly from the test; it is used to render the maintenance
     * `Content` with a captured state.
     */
    @get:Rule
    val compose = createComposeRule()

    /** The service API that DI hands to ServiceRepo: the server's maintenance window and version verdict. */
    private class ServiceApi : IServiceApi {
        // Epoch seconds. The first phase sets it an hour ahead to get a maintenance state;
        // resetting it to 0 lets the later phases move past maintenance.
        var maintenanceEndSeconds = 0L
        var version = CheckVersionResponse.Status.SUPPORTED
        // It reports a single app of type PERSONAL_AREA, the same type the `getAppType` proxy
        // answers with.
        override suspend fun fetchMaintenance() =
            Result.Success(MaintenanceResponse(listOf(MaintenanceResponse.App(AppType.PERSONAL_AREA, maintenanceEndSeconds))))
        override suspend fun checkVersion(applicationId: Int, applicationVersionId: Int) =
            Result.Success(CheckVersionResponse(version))
        override suspend fun getDomain() = Result.Success(DomainResponse("site.test"))
    }

    /**
     * Calls are matched by method name only, so arguments are ignored. A name with no answer
     * throws "not used". Because Proxy routes equals, hashCode and toString through the same
     * handler, these throw as well unless they are mapped.
     */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: error("not used: ${method.name}")
        } as T

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val api = ServiceApi()
    /**
     * Every view model built in this test reads and writes this one preferences file through the
     * same storage.
     */
    private val storage = StorageImpl(context.getSharedPreferences("config", Context.MODE_PRIVATE), Gson())
    /**
     * One instance serves both the command handler and the effect handlers, and it reports
     * `isEnabled` as false.
     */
    private val auth2Contract = answering<Auth2Contract>("isEnabled" to false)

    /**
     * No event is dispatched after construction; each phase relies on the state leaving Loading by
     * itself.
     */
    private fun viewModel(): MaintenanceViewModel {
        // Each `answering(...)` takes its interface from the parameter type at its position, so
        // the order of these arguments matters.
        val handler = GetAppStatusCommandHandler(
            ServiceRepo(api),
            answering("getAppType" to AppType.PERSONAL_AREA),
            answering("getClientId" to 1),
            answering("getVersionCode" to 7),
            Session(MemorySecureStorage(), AuthServer(Result.Success(token("a")))).interactor,
            answering("hasCredentials" to false),
            Fbs2RemoteConfigController(Fbs2LocalConfig(storage), Json, storage, false),
            auth2Contract,
            OnboardingSettings(storage),
        )
        return MaintenanceViewModel(
            SavedStateHandle(mapOf("skip_on_air" to false)),
            MaintenanceUpdate(),
            handler,
            MaintenanceAnalyticsObserver(answering("trackEvent" to Unit)),
            MaintenanceEffectHandler(context, NavControllersHolder(), auth2Contract),
            Auth2UiContract,
        )
    }

    /**
     * The loop pumps the main looper and sleeps 10 ms so background work can post back, giving up
     * after 5 s. On a timeout it returns quietly and the assertion that follows reports the
     * failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun maintenanceShowsItsCountdownAnUnsupportedVersionAsksForTheUpdateOtherwiseOnward() {
        // Dividing by 1000 truncates to whole seconds, so the end can fall up to 999 ms short of
        // exactly one hour from now.
        api.maintenanceEndSeconds = System.currentTimeMillis() / 1000 + 3600
        val maintenance = viewModel().store.state
        idleUntil { maintenance.value is MaintenanceState.Maintenance }
        val state = maintenance.value as MaintenanceState.Maintenance
        // One hour is 3,600,000 ms; the lower bound of 3,590,000 allows for that truncation plus
        // the time spent polling.
        assertTrue(state.millisToRetry in 3_590_000L..3_600_000L)
        assertEquals("https://site.test", state.webSiteLink)
        compose.setContent { FbsPreviewTheme(darkTheme = false) { Content(state, canRetry = false, onEvent = {}) } }
        // With just under an hour left, the countdown reads 00:59:xx, so the prefix is matched as
        // a substring.
        compose.onNodeWithText("00:59:", substring = true).assertExists()

        api.maintenanceEndSeconds = 0
        api.version = CheckVersionResponse.Status.UNSUPPORTED
        val update = viewModel().store.state
        // The wait accepts any state other than Loading, so the assertion below also catches a
        // wrong result rather than only a timeout.
        idleUntil { update.value != MaintenanceState.Loading }
        assertEquals(MaintenanceState.AppUpdateRequired, update.value)
        // With no store app on the device, the update button leaves the user on this screen
        shadowOf(context as Application).checkActivities(true)
        MaintenanceUpdate().update(update.value, MaintenanceUiEvent.UpdateAppClicked).effects
            .forEach(MaintenanceEffectHandler(context, NavControllersHolder(), auth2Contract)::handleEffect)
        shadowOf(context as Application).checkActivities(false)

        api.version = CheckVersionResponse.Status.SUPPORTED
        // A fresh view model per call re-runs the check. Its first effect is returned, and the
        // state is asserted to still be Loading, because moving onward happens through an effect,
        // not a state change.
        fun onward(): MaintenanceEffect {
            val store = viewModel().store
            // The Unconfined dispatcher starts `async` at once on this thread, so the collector is
            // attached before the looper is pumped.
            val effect = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }
            idleUntil { effect.isCompleted }
            assertEquals(MaintenanceState.Loading, store.state.value)
            return effect.getCompleted()
        }
        // the first run shows the intro; once it has been shown, the welcome screen
        assertEquals(MaintenanceEffect.NavigateToOnboarding, onward())
        // Setting the flag through a new `OnboardingSettings` on the shared storage changes what
        // the next view model's handler reads.
        OnboardingSettings(storage).isOnboardingShown = true
        assertEquals(MaintenanceEffect.NavigateToAuth, onward())
    }
}
