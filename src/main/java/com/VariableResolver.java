/*
 * Evaluates a named variable, with an optional index and a map, through a continuation and returns
 * a nullable value.
 */
package com;

import com.lorrovia.sdk.ubform.sdk.form.model.VariableName;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VariableResolver {
    @Nullable
    Object evaluate(@NotNull VariableName variableName, Integer index, @NotNull Map map, @NotNull ContinuationImpl continuation);
}
