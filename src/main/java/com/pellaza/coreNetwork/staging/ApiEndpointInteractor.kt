/*
 * Picks the active stage once, on first read, from the stages the config provider lists and any
 * override kept in storage. A stored predefined code wins if it matches a listed stage. Otherwise
 * a stored stage object is used, unless its endpoint codes differ from the default stage's. Every
 * unresolved case falls back to the stage marked isDefault.
 */
package com.pellaza.coreNetwork.staging

import com.pellaza.archBase.helpers.IStorage

class ApiEndpointInteractor(
    private val storage: IStorage,
    private val devMenuConfigProvider: IDevMenuConfigProvider
) : IApiEndpointInteractor {

    private val stage: Lazy<StageDescription> = lazy {
        val predefinedStage = storage.restoreString(KEY_STAGE_OVERRIDE_PREDEFINED, null)
        val defaultStage = devMenuConfigProvider.stages.firstOrNull { it.isDefault }

        val endpointStage = when {
            !predefinedStage.isNullOrEmpty() -> {
                // An unknown predefined code falls back to the default stage, not to the stored
                // stage object.
                devMenuConfigProvider.stages.firstOrNull { it.code == predefinedStage }
                    ?: defaultStage
            }
            else -> {
                val stage = storage.restoreObject(StageDescription::class.java, KEY_STAGE_OVERRIDE)
                if (stage != null && defaultStage != null) {
                    // A saved stage whose endpoint set no longer matches the default one is outdated
                    if (stage.endpoints.map { it.code } != defaultStage.endpoints.map { it.code }) {
                        defaultStage
                    } else {
                        stage
                    }
                } else {
                    stage
                }
            }
        }

        // Throws when nothing resolved and no listed stage is marked isDefault.
        endpointStage
            ?: defaultStage
            ?: throw IllegalArgumentException("isDefault Stage is not set")
    }

    override val currentStage: StageDescription
        get() = stage.value

    companion object {
        private const val KEY_STAGE_OVERRIDE_PREDEFINED = "KEY_STAGE_OVERRIDE_PREDEFINED"
        private const val KEY_STAGE_OVERRIDE = "KEY_STAGE_OVERRIDE"
    }
}
