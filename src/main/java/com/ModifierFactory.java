/*
 * Helpers for serialization and Compose. create names a serial descriptor built around a key
 * serializer. withLayer adds a remembered line drawer behind a modifier and pads the result.
 * supply returns a snapshot of the current thread state.
 */
package com;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModifierFactory implements ValueSupplier {
    @NotNull
    public static final NamedSerialDescriptor create(@NotNull String serialName, @NotNull KSerializer keySerializer) {
        return new NamedSerialDescriptor(serialName, new DescriptorBuilder(keySerializer));
    }

    @NotNull
    public static final LayoutDirection withLayer(int flags, int defaults, long color, @Nullable Composer composer, @NotNull LayoutDirection layoutDirection) {
        // When bit 1 of defaults is set, the passed color is replaced by the current theme's
        // defaultColor.
        if ((defaults & 1) != 0) {
            color = ThemeColors.current(composer).defaultColor;
        }
        float ratio = 1;
        boolean isChanged = composer.changed(color) | composer.changed(ratio);
        Object remembered = composer.z();
        // The LineDrawer is rebuilt and stored through composer.s only when color or ratio changed
        // or when composer.z gave the empty marker. Otherwise the earlier drawer is reused, so the
        // same drawBehind lambda is kept across recompositions.
        if (isChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new LineDrawer(color, ratio);
            composer.s(remembered);
        }
        return Paddings.padding(DrawModifiers.drawBehind(layoutDirection, (Function1) remembered), 0.0f, 0.0f, 0.0f, ratio, 7);
    }

    @Override
    public Object supply() {
        List entries = Registry.ENTRIES;
        return ThreadState.CURRENT.get().snapshot();
    }
}
