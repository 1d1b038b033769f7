/*
 * Holds the arguments of one ComposeSectionKt.Section call and replays that call, then returns
 * Unit, when invoked with a composer.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChartComposeFunction implements Function2 {
    public final int $changed;
    public final SectionTheme.Colors $colorsConfig;
    public final int $height;
    public final ContentModifier $range;
    public final String $symbol;
    public final ComposeSectionKt.SectionStyle $titleStyle;
    public final String $url;
    public final int $width;

    public ChartComposeFunction(SectionTheme.Colors colors, String str, ContentModifier contentModifier, String str2, int i, int i2, ComposeSectionKt.SectionStyle sectionStyle, int i3) {
        this.$colorsConfig = colors;
        this.$symbol = str;
        this.$range = contentModifier;
        this.$url = str2;
        this.$width = i;
        this.$height = i2;
        this.$titleStyle = sectionStyle;
        this.$changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        // Arguments are passed in the order they were captured. $changed is OR-ed with 1 before
        // updateChangedFlags, so a captured 6 becomes 7 and a 7 stays 7.
        ComposeSectionKt.Section(this.$colorsConfig, this.$symbol, this.$range, this.$url, this.$width, this.$height, this.$titleStyle, aVar, BitFlags.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
