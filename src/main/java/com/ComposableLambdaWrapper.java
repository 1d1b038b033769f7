/*
 * One Function2 class serving two composable bodies chosen by kind: the ContentSlot/SlotScope
 * constructor sets kind 0 and the ValueHolder/Function1 constructor sets kind 1. content and
 * argument hold the two captured values and are cast back to the matching types in invoke.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    public final int kind;
    public final Object content;
    public final Object argument;

    public ComposableLambdaWrapper(ContentSlot contentSlot, SlotScope slotScope) {
        this.kind = 0;
        this.content = contentSlot;
        this.argument = slotScope;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            // Reached for kind 1: calls ValueEditor with the holder and callback; the incoming int
            // is ignored and the changed flags come from the constant 1.
            default:
                ValueHolder holder = (ValueHolder) this.content;
                Function1 function1 = (Function1) this.argument;
                androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
                ((Integer) obj2).getClass();
                int changed = BitFlags.updateChangedFlags(1);
                ValueEditorKt.ValueEditor(holder, function1, composer, changed);
                return Unit.a;
            case 0:
                ContentSlot contentSlot = (ContentSlot) this.content;
                SlotScope slotScope = (SlotScope) this.argument;
                androidx.compose.runtime.a slotComposer = (androidx.compose.runtime.a) obj;
                int intValue = ((Integer) obj2).intValue();
                // Bit 0 and whether the two low bits differ from 2 are passed to r; on true the
                // slot is invoked with its scope and zero flags, otherwise G is called.
                if (slotComposer.r(intValue & 1, (intValue & 3) != 2)) {
                    contentSlot.invoke(slotScope, slotComposer, 0);
                } else {
                    slotComposer.G();
                }
                return Unit.a;
        }
    }

    public ComposableLambdaWrapper(ValueHolder holder, Function1 function1, int i) {
        this.kind = 1;
        this.content = holder;
        this.argument = function1;
    }
}
