/*
 * Contract that turns a SelectionLayoutInfo into a SelectionRange, plus a nested holder of four
 * shared preset objects, each created once when ShapePresets loads.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface ShapeFactory {

    @NotNull
    SelectionRange create(@NotNull SelectionLayoutInfo contextSize);

    final class ShapePresets {
        @NotNull
        public static final DefaultShapePreset DEFAULT = new DefaultShapePreset();
        @NotNull
        public static final AltShapePreset ALT = new AltShapePreset();
        @NotNull
        public static final CenterShapePreset CENTER = new CenterShapePreset();
        @NotNull
        public static final EdgeShapePreset EDGE = new EdgeShapePreset();
    }
}
