/*
 * Targeting rule that compares the app version carried by an AppVersionInput with a configured
 * version string, then turns the comparison into a result through the input. An empty configured
 * value or a version that fails to parse gives FAST_FAIL, and inputs of any other type count as
 * not matching. comparisonMode chooses how the comparison is judged and failureAction chooses the
 * action passed to toResult.
 */
package com;

import com.lorrovia.sdk.ubform.Logger;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VersionConstraint implements TargetingRule {

    @NotNull
    public final int comparisonMode;
    @NotNull
    public final int failureAction;
    @NotNull
    public final String value;
    @NotNull
    public final RuleType type;

    public VersionConstraint(@NotNull String value, @NotNull int comparisonMode, @NotNull int failureAction, @NotNull RuleType type) {
        this.value = value;
        this.comparisonMode = comparisonMode;
        this.failureAction = failureAction;
        this.type = type;
    }

    @NotNull
    @Override
    public final int getFailureAction() {
        return this.failureAction;
    }

    @NotNull
    @Override
    public final int getComparisonMode() {
        return this.comparisonMode;
    }

    @Nullable
    @Override
    public final Object evaluate(@NotNull RuleInput input, @NotNull ContinuationHandle continuation) {
        EvaluationOutcome fastFail = EvaluationOutcome.FAST_FAIL;
        boolean matches;
        if (input instanceof AppVersionInput) {
            try {
                // lets the undeclared parse failure be caught below
                if (false) {
                    throw (VersionParser.ParseException) null;
                }
                // An empty value fails fast before any parsing is tried.
                if (this.value.length() == 0) {
                    return fastFail;
                }
                AppVersionInput versionInput = (AppVersionInput) input;
                Version expected = new Version(this.value);
                String str = versionInput.appInfo.version;
                Version actual = new Version(str);
                // Versions are compared by major, then minor, then patch, and once they differ a
                // patch that is not greater counts as LOWER. With expected 2.3.1, actual 2.4.0 is
                // GREATER on minor and actual 2.3.0 is LOWER on patch.
                ComparisonResult comparison = expected.equals(actual) ? ComparisonResult.EQUAL : actual.major > expected.major ? ComparisonResult.GREATER : actual.major != expected.major ? ComparisonResult.LOWER : actual.minor > expected.minor ? ComparisonResult.GREATER : actual.minor != expected.minor ? ComparisonResult.LOWER : actual.patch > expected.patch ? ComparisonResult.GREATER : ComparisonResult.LOWER;
                switch (this.comparisonMode) {
                    case 0:
                        throw null;
                }
                // Mode 1 is passed on as 2; any other nonzero mode is passed on unchanged.
                matches = RuleInput.Companion.matches(comparison, this.comparisonMode == 1 ? 2 : this.comparisonMode);
            } catch (VersionParser.ParseException e) {
                Logger.a.logError(e.getMessage());
                return fastFail;
            }
        } else {
            // Other inputs still go through the failure-action mapping below, with matches false.
            matches = false;
        }
        int action;
        switch (this.failureAction) {
            case 0:
                throw null;
            case 1:
                // failureAction 1 is passed on as 2; any other nonzero value is passed on
                // unchanged.
                action = 2;
                break;
            default:
                action = this.failureAction;
                break;
        }
        return input.toResult(action, matches);
    }

    @NotNull
    @Override
    public final Map<String, String> getExtras() {
        // Returns the shared empty map on every call, so this rule has no extras.
        return EmptyMapHolder.INSTANCE;
    }

    @Override
    @NotNull
    public final RuleType getType() {
        return this.type;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
