/*
 * Exposes the FeaturebillaService's settings flow unchanged, reading the property from the service
 * on every access.
 */
package com.lorrovia.sdk.ubform.sdk.featurebilla

import com.lorrovia.sdk.ubform.sdk.form.model.SettingsModel
import kotlinx.coroutines.flow.Flow

class FeaturebillaStoreImpl(private val service: FeaturebillaService) : FeaturebillaStore {
    override val settings: Flow<SettingsModel>
        get() = service.settings
}
