/*
 * Content lambda over a composer and an int flags value. When the flags check passes, it builds a
 * modifier from clickable semantics, a PositionCallback over positionState and an alpha taken from
 * that state. It applies that modifier, a default measure policy, the locals and a key hash
 * through NodeUpdater, and runs the Function2 held by contentState between E() and t(). When the
 * check fails, it only calls G().
 */
package com;

import androidx.compose.runtime.a$a_2$a;
import androidx.compose.ui.node.e$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartPositionContent extends LambdaBase implements Function2 {
    public final PositionState positionState;
    public final ContentState contentState;

    public ChartPositionContent(PositionState positionState, ContentState contentState) {
        super(2);
        this.positionState = positionState;
        this.contentState = contentState;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        androidx.compose.runtime.a composerClass = (androidx.compose.runtime.a) composer;
        int flagsInt = ((Number) flags).intValue();
        // The check receives bit 0 of flags and whether the low two bits differ from 2: flags 2
        // gives 0 and false, and flags 3 gives 1 and true.
        if (composerClass.r(flagsInt & 1, (flagsInt & 3) != 2)) {
            Object rememberedBlock = composerClass.z();
            a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
            // Handlers.defaultProperties is substituted and passed to s only when the obtained
            // value is the empty marker a$a_2$a; any other value is used as obtained.
            if (rememberedBlock == empty) {
                rememberedBlock = Handlers.defaultProperties;
                composerClass.s(rememberedBlock);
            }
            Function1 properties = (Function1) rememberedBlock;
            LayoutDirection semanticsModifier = Clickable.modify(LayoutDirection.Companion.INSTANCE, false, properties);
            PositionState state = this.positionState;
            boolean changed = composerClass.B(state);
            Object callback = composerClass.z();
            // A fresh PositionCallback is built when changed is true or no value was present, so
            // the callback in the modifier captures the current positionState.
            if (changed || callback == empty) {
                callback = new PositionCallback(state);
                composerClass.s(callback);
            }
            LayoutDirection modifier = Sizing.withAlpha(Modifiers.withCallback(semanticsModifier, (Function1) callback),
                    state.getCanCalculatePosition() ? 1.0F : 0.0F);
            Lazy2 contentLocal = ContentFactories.defaultLocal;
            Function2 content = (Function2) contentState.getValue();
            Object rememberedPolicy = composerClass.z();
            if (rememberedPolicy == empty) {
                rememberedPolicy = MeasureFactories.defaultPolicy;
                composerClass.s(rememberedPolicy);
            }
            MeasurePolicy measurePolicy = (MeasurePolicy) rememberedPolicy;
            // Long.hashCode XORs the high and low 32-bit words, so n() equal to 0x100000002 gives
            // 1 ^ 2 = 3.
            int keyHash = Long.hashCode(composerClass.n());
            Density locals = composerClass.p();
            LayoutDirection materialized = ModifierUtils.materialize(composerClass, modifier);
            e$a constructor = ComposeNodeSlots.Companion.constructor;
            // When m() is null, applierMissing is called and throw null follows, so nothing below
            // runs.
            if (composerClass.m() == null) {
                ComposeErrors.applierMissing();
                throw null;
            }
            composerClass.E();
            if (composerClass.i()) {
                composerClass.F(constructor);
            } else {
                composerClass.q();
            }
            // Policy, locals, key hash, deactivation check and modifier are applied in this order,
            // after E() and before content and t().
            NodeUpdater.set(composerClass, measurePolicy, ComposeNodeSlots.Companion.setMeasurePolicy);
            NodeUpdater.set(composerClass, locals, ComposeNodeSlots.Companion.setLocals);
            NodeUpdater.setKey(composerClass, keyHash, ComposeNodeSlots.Companion.setKeyHash);
            NodeUpdater.update(composerClass, ComposeNodeSlots.Companion.checkDeactivated);
            NodeUpdater.set(composerClass, materialized, ComposeNodeSlots.Companion.setModifier);
            content.invoke(composerClass, 0);
            composerClass.t();
        } else {
            composerClass.G();
        }
        return Unit.INSTANCE;
    }
}
