/*
 * Holds fixed design tokens for one component: color roles, type styles, shapes, and dimensions
 * stored as plain floats. Every value is set once when the class loads. Several tokens are aliases
 * of others: the selector height is the tall height, the selector shape is the small corner shape,
 * and the unselected container and text colors reuse the surface-container-highest and on-surface
 * colors.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DesignTokens {
    @NotNull
    public static final ColorToken surfaceContainerHighestColor = ColorToken.SurfaceContainerHighest;
    public static final float largeSize;
    @NotNull
    public static final TypeToken bodyLargeFont;
    @NotNull
    public static final ColorToken onPrimaryColor;
    public static final float smallSize;
    @NotNull
    public static final ColorToken primaryColor;
    public static final float mediumSize;
    public static final float thinWidth;
    @NotNull
    public static final ColorToken onSurfaceColor;
    @NotNull
    public static final ColorToken surfaceContainerHighColor;
    @NotNull
    public static final ShapeToken smallCornerShape;
    public static final float compactHeight;
    public static final float wideWidth;
    @NotNull
    public static final ColorToken outlineColor;
    public static final float outlineWidth;
    @NotNull
    public static final ColorToken tertiaryContainerColor;
    @NotNull
    public static final ColorToken onTertiaryContainerColor;
    @NotNull
    public static final ColorToken onSurfaceVariantColor;
    public static final float tallHeight;
    public static final float narrowWidth;
    public static final float selectorHeight;
    @NotNull
    public static final ShapeToken selectorShape;
    public static final float selectorWidth;
    @NotNull
    public static final TypeToken displayLargeFont;
    @NotNull
    public static final ColorToken primaryContainerColor;
    @NotNull
    public static final ColorToken onPrimaryContainerColor;
    @NotNull
    public static final ColorToken unselectedContainerColor;
    @NotNull
    public static final ColorToken unselectedTextColor;

    static {
        largeSize = (float) 256.0;
        bodyLargeFont = TypeToken.BodyLarge;
        onPrimaryColor = ColorToken.OnPrimary;
        ColorToken primary = ColorToken.Primary;
        ShapeToken extraLargeCorner = ShapeToken.CornerExtraLarge;
        smallSize = (float) 8.0;
        primaryColor = primary;
        mediumSize = (float) 48.0;
        thinWidth = (float) 2.0;
        onSurfaceColor = ColorToken.OnSurface;
        surfaceContainerHighColor = ColorToken.SurfaceContainerHigh;
        float elevation = ElevationTokens.DEFAULT_LEVEL;
        ColorToken onSurfaceVariant = ColorToken.OnSurfaceVariant;
        smallCornerShape = ShapeToken.CornerSmall;
        compactHeight = (float) 38.0;
        wideWidth = (float) 216.0;
        outlineColor = ColorToken.Outline;
        outlineWidth = (float) 1.0;
        tertiaryContainerColor = ColorToken.TertiaryContainer;
        onTertiaryContainerColor = ColorToken.OnTertiaryContainer;
        onSurfaceVariantColor = onSurfaceVariant;
        tallHeight = (float) 80.0;
        narrowWidth = (float) 52.0;
        // This line must come after tallHeight is assigned. Java rejects reading a blank static
        // final by simple name before it is definitely assigned, so moving it earlier breaks
        // compilation.
        selectorHeight = tallHeight;
        // smallCornerShape is assigned above, so the alias copies the same shape value.
        selectorShape = smallCornerShape;
        selectorWidth = (float) 96.0;
        displayLargeFont = TypeToken.DisplayLarge;
        primaryContainerColor = ColorToken.PrimaryContainer;
        onPrimaryContainerColor = ColorToken.OnPrimaryContainer;
        // surfaceContainerHighestColor is set in its declaration, which runs before this static
        // block in textual order, so it already holds its value here.
        unselectedContainerColor = surfaceContainerHighestColor;
        // onSurfaceColor was assigned earlier in this block, so the unselected text color matches
        // it.
        unselectedTextColor = onSurfaceColor;
    }
}
