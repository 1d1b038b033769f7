/*
 * Formats a percent change as annotated text: an arrow icon for its sign, followed by the absolute
 * value to two decimals wrapped as a percent.
 */
package com;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ChangeFormatter {
    /**
     * The keys are the same arrow strings that formatChange appends inline, so the two must stay
     * in sync. Each key maps to an 18sp square icon placeholder.
     */
    @NotNull
    public static final Object changeIndicators = Maps.mapOf(new Pair[]{
            new Pair<>("\u25b2", new InlineIcon(
                    new IconPlaceholder(TextUnits.sp(18), TextUnits.sp(18)),
                    ChangeArrows.up
            )),
            new Pair<>("\u25bc", new InlineIcon(
                    new IconPlaceholder(TextUnits.sp(18), TextUnits.sp(18)),
                    ChangeArrows.down
            ))
    });

    @NotNull
    public static final AnnotatedText formatChange(@NotNull InstrumentId2 change) {
        final AnnotatedText.Builder builder = new AnnotatedText.Builder(0);

        final BigDecimal changePercent = change.changePercent;
        // A null change yields empty text.
        if (changePercent != null) {
            // Rounding happens before the sign test. So 0.004 becomes 0.00, gets no arrow and
            // prints 0.00, while -1.235 becomes -1.24, gets the down arrow and prints 1.24.
            final BigDecimal roundedDiff = changePercent.setScale(2, RoundingMode.HALF_UP);
            if (roundedDiff != null) {
                final String indicator =
                        roundedDiff.signum() < 0
                                ? "\u25bc"
                                : roundedDiff.signum() > 0 ? "\u25b2" : "";
                if (indicator.length() > 0) {
                    InlineContents.appendInline(builder, indicator, indicator);
                    builder.append(" ");
                }
                builder.append(NumberFormatter.wrapPercent(String.format(Locales.DEFAULT, "%.2f", new Object[]{roundedDiff.abs()})));
            }
        }
        return builder.build();
    }
}
