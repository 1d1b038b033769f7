package com.dorledor.app

import backend.BackendStandIn
import com.pellaza.archBase.common.Result
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.pellaza.coreNetwork.staging.CoreNetworkStage
import com.pellaza.serviceData.api.IServiceApi
import com.dorledor.app.di.Fbs2NetworkModule
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.app.id.di.Fbs2ConstantsModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Fbs2StagesTest {

    @Test
    fun theEmptyDefaultStageGivesWayToTheStoredOverrideAndRestAnswersComeBackAsResults() {
        val app = RuntimeEnvironment.getApplication()
        val utils = Fbs2UtilsModule()
        val prefs = utils.provideSharedPreferences(app)
        val storage = utils.provideStorage(prefs, utils.provideGson())
        val stages = Fbs2ConstantsModule().provideNetworkStages()
        val core = CoreNetworkModule()
        // A lambda rather than a value: each call builds a new interactor and provider, so the one
        // passed to Retrofit below sees the committed override.
        val provider = { core.providerApiEndpointProvider(core.provideApiEndpointInteractor(storage, stages)) }

        // the hidden endpoint values are empty in this copy: the default stage is built and carries them empty
        assertEquals("", provider().getRestEndpoint(CoreNetworkStage).apiUrl)
        assertEquals(0, provider().getClientId())

        val backend = BackendStandIn.start()
        try {
            // commit() writes synchronously, so the override is in preferences before the provider
            // below is built.
            prefs.edit().putString(BackendStandIn.KEY_STAGE_OVERRIDE, backend.stageOverrideJson()).commit()
            val json = core.provideKotlinXSerializationJson(emptySet())
            val api = Fbs2NetworkModule().provideFbs2Retrofit(
                OkHttpClient(), core.provideKotlinXSerializationResponseConverter(json), provider(),
            ).create(IServiceApi::class.java)

            val domain = runBlocking { api.getDomain() }
            // The cast holds only when the converter wraps the answer in Result.Success; any other
            // Result fails the test with a ClassCastException.
            assertEquals(backend.state.domain, (domain as Result.Success).value.domain)
        } finally {
            // Stopped in finally so the server does not outlive a failed assertion.
            backend.stop()
        }
    }
}
