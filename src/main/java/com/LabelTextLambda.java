/*
 * Composable lambda with two modes fixed by its constructor: mode 0 draws a text label whose
 * semantics come from a cached lambda, and mode 1 hands a layout direction and a content slot to
 * SlotLayout.render.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabelTextLambda implements Function2 {
    /**
     * Only the constructors set this, to 0 or 1, and invoke switches on it to pick how text and
     * payload are cast.
     */
    public final int mode;
    public final Object text;
    /**
     * Holds a LabelStyle in mode 0 and a ContentSlot in mode 1; the cast in invoke depends on the
     * mode matching.
     */
    public final Object payload;

    public LabelTextLambda(String text, LabelStyle payload) {
        mode = 0;
        this.text = text;
        this.payload = payload;
    }

    public LabelTextLambda(LayoutDirection text, ContentSlot payload, int flags) {
        mode = 1;
        this.text = text;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.mode) {
            case 0:
                String text = (String) this.text;
                LabelStyle payload = (LabelStyle) this.payload;
                androidx.compose.runtime.a function2 = (androidx.compose.runtime.a) composer;
                int intValue = (Integer) flags;
                // The second argument is true unless the low two flag bits equal 2; otherwise only
                // function2.G runs.
                if (function2.r(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed = function2.M(text);
                    Object value = function2.z();
                    // The semantics lambda is rebuilt only when composer M reports the text as
                    // changed or z returns the sentinel, so a label whose text stays the same
                    // reuses it.
                    if (changed || value == androidx.compose.runtime.a.a_2.a) {
                        value = new LabelSemanticsLambda(text, 0);
                        function2.s(value);
                    }
                    Function1 function1 = (Function1) value;
                    // Only the text, the semantics modifier and the style taken from the payload
                    // are given; the remaining arguments are zero, false or null, with 262136 as
                    // the last mask.
                    TextComposable.text(text, SemanticsModifier.semantics(LayoutDirection.Companion.INSTANCE, false, function1), payload.textStyle, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, function2, 0, 0, 262136);
                } else {
                    function2.G();
                }
                return Unit.a;
            default:
                // The default branch handles mode 1, the only other value a constructor sets.
                LayoutDirection layoutDirection3 = (LayoutDirection) this.text;
                ContentSlot payload3 = (ContentSlot) this.payload;
                SlotLayout.render(layoutDirection3, payload3, (androidx.compose.runtime.a) composer, BitFlags.update(49));
                return Unit.a;
        }
    }
}
