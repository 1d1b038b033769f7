/*
 * Composable content that builds the app typography scale and provides it, along with the shapes,
 * to ThemeHost around the caller's content. Each of the fifteen standard text styles is copied
 * with the font family from AppTypography. The scale receives both the fifteen styled copies and
 * the fifteen original styles. The colour scheme reaches the content only through ThemedContent,
 * which wraps the caller's slot.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TypographyContent implements Function2 {
    /**
     * Handed to ThemedContent, not to ThemeHost.
     */
    public final FbsColors $colorScheme;
    public final ContentSlot $content;
    public final ShapeScheme $shapes;
    /**
     * Only its fontFamily is read.
     */
    public final AppTypography $xTypography;

    /**
     * Parameter order differs from field order: shapes, typography, colours, then content.
     */
    public TypographyContent(ShapeScheme shapes, AppTypography typography, FbsColors fbsColors, ContentSlot contentSlot) {
        this.$shapes = shapes;
        this.$xTypography = typography;
        this.$colorScheme = fbsColors;
        this.$content = contentSlot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        // When r returns false, nothing is built and G is called on the composer instead.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
            AppTypography typography = this.$xTypography;
            // The base styles come from TypeScaleTokens and are passed on unchanged as the second
            // half of the scale.
            TextStyleData displayLarge = TypeScaleTokens.displayLarge;
            TextStyleData displayMedium = TypeScaleTokens.displayMedium;
            TextStyleData displaySmall = TypeScaleTokens.displaySmall;
            TextStyleData headlineLarge = TypeScaleTokens.headlineLarge;
            TextStyleData headlineMedium = TypeScaleTokens.headlineMedium;
            TextStyleData headlineSmall = TypeScaleTokens.headlineSmall;
            TextStyleData titleLarge = TypeScaleTokens.titleLarge;
            TextStyleData titleMedium = TypeScaleTokens.titleMedium;
            TextStyleData titleSmall = TypeScaleTokens.titleSmall;
            TextStyleData bodyLarge = TypeScaleTokens.bodyLarge;
            TextStyleData bodyMedium = TypeScaleTokens.bodyMedium;
            TextStyleData bodySmall = TypeScaleTokens.bodySmall;
            TextStyleData labelLarge = TypeScaleTokens.labelLarge;
            TextStyleData labelMedium = TypeScaleTokens.labelMedium;
            TextStyleData labelSmall = TypeScaleTokens.labelSmall;
            // Each base style copied with the app font family
            TextStyleData displayLargeStyled = TextStyleData.copy(displayLarge, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            // Only the style argument differs between these fifteen copies; the font family and
            // all other arguments are the same.
            TextStyleData displayMediumStyled = TextStyleData.copy(displayMedium, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData displaySmallStyled = TextStyleData.copy(displaySmall, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData headlineLargeStyled = TextStyleData.copy(headlineLarge, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData headlineMediumStyled = TextStyleData.copy(headlineMedium, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData headlineSmallStyled = TextStyleData.copy(headlineSmall, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData titleLargeStyled = TextStyleData.copy(titleLarge, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData titleMediumStyled = TextStyleData.copy(titleMedium, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData titleSmallStyled = TextStyleData.copy(titleSmall, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData bodyLargeStyled = TextStyleData.copy(bodyLarge, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData bodyMediumStyled = TextStyleData.copy(bodyMedium, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData bodySmallStyled = TextStyleData.copy(bodySmall, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData labelLargeStyled = TextStyleData.copy(labelLarge, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData labelMediumStyled = TextStyleData.copy(labelMedium, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            TextStyleData labelSmallStyled = TextStyleData.copy(labelSmall, 0L, 0L, null, typography.fontFamily, 0L, 0L, null, null, 16777183);
            // Argument order matters. The first fifteen arguments are the font-family copies and
            // the last fifteen are the originals, each group in display, headline, title, body,
            // label order from large to small. Swapping two arguments silently mislabels a style.
            TypographyScale typographyScale = new TypographyScale(displayLargeStyled, displayMediumStyled, displaySmallStyled,
                    headlineLargeStyled, headlineMediumStyled, headlineSmallStyled, titleLargeStyled, titleMediumStyled,
                    titleSmallStyled, bodyLargeStyled, bodyMediumStyled, bodySmallStyled, labelLargeStyled, labelMediumStyled,
                    labelSmallStyled, displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall,
                    titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
            // The colour scheme and content are captured in ThemedContent, remembered through
            // ComposableLambdas under a fixed key, and passed as the content of ThemeHost.
            ContentSlot content = ComposableLambdas.rememberComposableLambda(-2087295380, true, new ThemedContent(this.$colorScheme, this.$content), composer);
            // ThemeHost gets the shapes and this scale, and its second argument is left null.
            ThemeHost.provide(this.$shapes, null, typographyScale, content, composer, 3072, 2);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
