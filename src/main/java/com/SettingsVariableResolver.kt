/*
 * Resolves a settings variable to an Int when its value parses as one, otherwise to the raw
 * string. A cache miss fills the cache by collecting the settings flow and merging every resolved
 * variable, with flow errors swallowed. A variable still missing yields the context argument.
 */
package com

import com.lorrovia.sdk.ubform.sdk.form.model.SettingsModel
import com.lorrovia.sdk.ubform.sdk.form.model.VariableName

import java.util.LinkedHashMap

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class SettingsVariableResolver(private val settings: SettingsRepository, val variablePrefix: String) :
    VariableResolver {
    private val cache = LinkedHashMap<VariableName, String>()
    val valueType = "percentage"
    val threshold = 99.0

    override suspend fun evaluate(variable: VariableName, context: Int?, values: Map<String, String>): Any? {
        val value = cache[variable] ?: run {
            // Loads the settings once so that the cache gets filled, then looks the variable up again.
            settings.settingsFlow().onEach { model: SettingsModel ->
                cache.putAll(settings.resolveVariables(model, values))
            }.catch {
            }.collect()
            cache[variable] ?: return context
        }
        // For example, "42" returns 42, while "4.2" returns the string itself.
        return try {
            Integer.parseInt(value)
        } catch (ex: NumberFormatException) {
            value
        }
    }
}
