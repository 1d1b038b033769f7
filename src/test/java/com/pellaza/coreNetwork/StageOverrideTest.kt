/*
 * Checks which stage the endpoint provider built through CoreNetworkModule answers with. A
 * StageDescription stored under KEY_STAGE_OVERRIDE is used when its endpoints still cover the
 * default stage's endpoint codes; otherwise the default stage from the dev menu config is used.
 * Each test writes its override into the "stage" preferences before the interactor and provider
 * are built. Both tests share that one preferences file, and each overwrites the key.
 */
package com.pellaza.coreNetwork

import android.content.Context
import com.google.gson.Gson
import com.pellaza.archBase.helpers.StorageImpl
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.pellaza.coreNetwork.staging.CoreNetworkStage
import com.pellaza.coreNetwork.staging.Endpoint
import com.pellaza.coreNetwork.staging.EndpointType
import com.pellaza.coreNetwork.staging.GrpcEndpoint
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.coreNetwork.staging.IDevMenuConfigProvider
import com.pellaza.coreNetwork.staging.RestEndpoint
import com.pellaza.coreNetwork.staging.StageDescription
import com.pellaza.coreNetwork.staging.StagesDSL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StageOverrideTest {

    private val storage = StorageImpl(
        RuntimeEnvironment.getApplication().getSharedPreferences("stage", Context.MODE_PRIVATE),
        Gson(),
    )

    /**
     * The one default stage has client id 7, plus REST and gRPC endpoints that share
     * CoreNetworkStage.stageCode. single() throws unless the DSL produced exactly one stage.
     */
    private val defaultStage = StagesDSL.stages {
        stage {
            code = "default"
            isDefault = true
            clientId = 7
            clientSecret = "secret"
            rest {
                code = CoreNetworkStage.stageCode
                apiUrl = "https://default.invalid/"
            }
            grpc {
                code = CoreNetworkStage.stageCode
                host = "default.invalid"
                port = 443
            }
        }
    }.single()

    private fun providerWith(override: StageDescription): IApiEndpointProvider {
        // Gson serialises the override into the preferences, with commit true, before the
        // interactor that reads it exists.
        storage.storeObject(override, "KEY_STAGE_OVERRIDE", true)
        val config = object : IDevMenuConfigProvider {
            override val stages = listOf(defaultStage)
        }
        val module = CoreNetworkModule()
        return module.providerApiEndpointProvider(module.provideApiEndpointInteractor(storage, config))
    }

    @Test
    fun storedOverrideWithTheDefaultEndpointCodesIsUsed() {
        // copy keeps client id 7 and the secret, and replaces both endpoints with localhost ones
        // under the default's codes.
        val provider = providerWith(
            defaultStage.copy(
                code = "local",
                isDefault = false,
                endpoints = listOf(
                    Endpoint(EndpointType.REST, CoreNetworkStage.stageCode, null, RestEndpoint("http://localhost:8080/")),
                    Endpoint(EndpointType.GRPC, CoreNetworkStage.stageCode, GrpcEndpoint("localhost", 8081, isPlaintext = true), null),
                ),
            )
        )

        // The REST URL and the gRPC endpoint both come from the override, not from the default's
        // default.invalid hosts.
        assertEquals("http://localhost:8080/", provider.getRestEndpoint(CoreNetworkStage).apiUrl)
        assertEquals(GrpcEndpoint("localhost", 8081, isPlaintext = true), provider.getGrpcEndpoint(CoreNetworkStage))
        assertEquals(7, provider.getClientId())
    }

    @Test
    fun overrideWhoseEndpointCodesNoLongerMatchFallsBackToTheDefault() {
        // This override has only the REST endpoint and lacks the gRPC endpoint under
        // CoreNetworkStage.stageCode. The whole override is dropped, and even the REST URL comes
        // from the default stage.
        val provider = providerWith(
            defaultStage.copy(
                code = "stale",
                isDefault = false,
                endpoints = listOf(
                    Endpoint(EndpointType.REST, CoreNetworkStage.stageCode, null, RestEndpoint("http://localhost:8080/")),
                ),
            )
        )

        assertEquals("https://default.invalid/", provider.getRestEndpoint(CoreNetworkStage).apiUrl)
    }
}
