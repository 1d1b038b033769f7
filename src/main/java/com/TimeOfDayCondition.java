/*
 * Condition that compares the current local time of day with a configured time and turns the match
 * into a result through the evaluation context. Only a TimeContext can match, and any other
 * context is reported as not matched. The time zone is used only as a display name in the extras.
 */
package com;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeOfDayCondition implements Condition {
    @NotNull
    public final String time;
    @NotNull
    public final int comparison;
    @NotNull
    public final int resultType;
    @NotNull
    public final TimeZone timeZone;

    public TimeOfDayCondition(@NotNull String str, @NotNull int i, @NotNull int i2, @NotNull TimeZone timeZone) {
        this.time = str;
        this.comparison = i;
        this.resultType = i2;
        this.timeZone = timeZone;
    }

    @Override
    @NotNull
    public final int getResultType() {
        return this.resultType;
    }

    @Override
    @NotNull
    public final int getComparison() {
        return this.comparison;
    }

    @Override
    @Nullable
    public final Object evaluate(@NotNull EvaluationContext context, @NotNull Continuation continuation) {
        boolean matched;
        if (context instanceof TimeContext) {
            DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("");
            // Now strictly after the configured time gives GREATER, while an equal or earlier time
            // gives LOWER.
            ComparisonResult comparisonResult = (LocalTime.now().isAfter(LocalTime.parse(this.time, ofPattern)) ? ComparisonResult.GREATER : ComparisonResult.LOWER);
            int i = this.comparison;
            // A comparison of 0 makes evaluation throw, and 1 is passed on as 4. Other values go
            // through unchanged.
            if (i == 0) {
                throw null;
            }
            matched = EvaluationContext.Companion.matches(comparisonResult, i == 1 ? 4 : i);
        } else {
            matched = false;
        }
        int i2 = this.resultType;
        // The result type follows the same rule, with 1 passed on as 2.
        if (i2 == 0) {
            throw null;
        }
        return context.toResult(i2 == 1 ? 2 : i2, matched);
    }

    @Override
    @NotNull
    public final Map<String, String> getExtras() {
        // A one-entry map that cannot be changed.
        return Collections.singletonMap("timezone", this.timeZone.getDisplayName());
    }

    @Override
    @NotNull
    public final ConditionType getType() {
        return ConditionType.TIME;
    }

    @Override
    public final Object getValue() {
        return this.time;
    }
}
