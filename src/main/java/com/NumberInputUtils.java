/*
 * Helpers for numeric text fields. applyIfValid checks an edited field value and, when it is
 * accepted, hands the callback either a fixed empty or "0" value or the value rebuilt by
 * normalizeSeparator. toCameraLensFacing passes lens codes 0 to 2 through and logs any other code.
 */
package com;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class NumberInputUtils {

    public static void applyIfValid(@NotNull ActionHandlers value, char separator, @NotNull Regex pattern, boolean allowEmpty, @NotNull Function1 onValid) {
        if (StringsKt.K(value.content.text)) {
            // The first branch passes a fixed replacement rather than the edited value: empty text
            // when allowEmpty holds, otherwise "0".
            if (allowEmpty) {

                ActionHandlers emptyValue = new ActionHandlers(0L, 6, "");
                onValid.invoke(emptyValue);
            } else {
                // pack(1, 1) uses the same start and end pairing that normalizeSeparator unpacks,
                // which places the caret right after the 0.
                ActionHandlers zeroValue = new ActionHandlers(LongConverter.pack(1, 1), 4, "0");
                onValid.invoke(zeroValue);
            }
        } else if (pattern.e(value.content.text)) {
            // Only when the pattern check on the text passes is the callback called. Otherwise the
            // edit is dropped and onValid is not invoked.
            onValid.invoke(normalizeSeparator(value, separator));
        }
    }


    /**
     * Maps a lens facing value to 0, 1 or 2; unrecognized values are logged and map to 0.
     */
    public static int toCameraLensFacing(int lensFacingInt) {
        switch (lensFacingInt) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                Logger3.warn(StringOutlines.wrap(lensFacingInt, "The given lens facing integer: ", " can not be recognized."));
                return 0;
        }
    }

    @NotNull
    public static ActionHandlers normalizeSeparator(@NotNull ActionHandlers value, char separator) {
        String textToNormalize;
        // drop leading zeros, keeping one when nothing else follows
        String cleanedText = value.content.text.replaceFirst("^0+(?!$)", "");

        String originalText = value.content.text;
        // The W test runs on the original text, before leading zeros were stripped.
        boolean prependZero = StringsKt.W(originalText, separator);

        long packedSelection = value.selection;
        // The selection is packed with start in the high 32 bits and end in the low 32 bits.
        int start = (int) (packedSelection >> 32);
        int end = (int) (packedSelection & 0xFFFFFFFFL);
        if (prependZero) {
            textToNormalize = "0" + cleanedText;

            // The added 0 shifts the text one place right. A collapsed caret at 3 moves to 4,
            // while a range keeps its start and extends its end by one.
            if (start == end) {
                start = end + 1;
                end = start;
            } else {
                end = end + 1;
            }
        } else {
            textToNormalize = cleanedText;
        }
        List parts = StringsKt.S(textToNormalize, new char[]{separator});
        // With more than one part from S, the text becomes the first part, one separator
        // character, then the remaining parts combined by P. For example, parts [1, 2, 5] with ','
        // give "1," followed by P's output for [2, 5].
        if (parts.size() > 1) {
            String second = CollectionsKt.P(parts.subList(1, parts.size()), "", null, null, null, 62);
            Object first = parts.get(0);
            String combined = "" + first + separator + second;
            textToNormalize = combined;
        } else {
            textToNormalize = CollectionsKt.P(parts, "", null, null, null, 62);
        }
        boolean prependZeroToResult = StringsKt.W(textToNormalize, separator);

        String finalNormalizedString = textToNormalize;

        // W is checked again on the rebuilt text, and when it holds, a 0 goes in front. The
        // selection computed earlier is not shifted for this added character.
        if (prependZeroToResult) {
            textToNormalize = "0" + finalNormalizedString;
        }

        // Start and end are packed back in the same high and low order they were read in.
        return ActionHandlers.copy(value, textToNormalize, LongConverter.pack(start, end), 4);
    }
}
