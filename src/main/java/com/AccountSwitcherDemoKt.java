/*
 * Composable demo that renders AccountSwitcherButton with a stub screen model, a localized label,
 * a ButtonModel and a DemoEventHandler. The model and handler are each created once and reused on
 * later passes. When the check at the start returns false, the else branch calls G instead of
 * building content. Afterwards a DemoRestartHandler is attached to the returned scope if there is
 * one.
 */
package com;

import androidx.compose.runtime.a$a_2$a;

import com.pellaza.pa.id.R;

import org.jetbrains.annotations.Nullable;

public final class AccountSwitcherDemoKt {

    public static final void AccountSwitcherDemo(int i, @Nullable androidx.compose.runtime.a composer) {
        androidx.compose.runtime.b group = composer.k(866617888);
        if (group.r(i & 1, i != 0)) {
            // The anonymous model builds its MutableStateSource lazily from DemoStateFactory(0) on
            // the first getState call; effects returns null and reset does nothing.
            ScreenModel model = new ScreenModel() {
                public final LazyValue state = LazyValues.create(new DemoStateFactory(0));

                @Override
                public final EffectStream effects() {
                    return null;
                }

                @Override
                public final void reset() {
                }

                @Override
                public final StateSource getState() {
                    return (MutableStateSource) state.getValue();
                }
            };
            String label = StringResolver.resolve(R.string.app_account_switcher_button_demo, group);
            Object rememberedModel = group.z();
            a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
            // A new ButtonModel is built and stored only when the slot value is the shared empty
            // marker, so later passes reuse the first one and keep the label resolved on that
            // first pass.
            if (rememberedModel == empty) {
                rememberedModel = new ButtonModel(label, AccentLinkProperty.ACCENT_LINK, ((ButtonModel.Companion) null).defaultValue);
                group.s(rememberedModel);
            }
            ButtonModel buttonModel = (ButtonModel) rememberedModel;
            Object rememberedHandler = group.z();
            // The same empty-marker check keeps a single DemoEventHandler across passes.
            if (rememberedHandler == empty) {
                rememberedHandler = new DemoEventHandler();
                group.s(rememberedHandler);
            }
            AccountSwitcherButtonKt.AccountSwitcherButton(buttonModel, model, "ondoarding", (EventHandler) rememberedHandler, group, 3078);
        } else {
            group.G();
        }
        androidx.compose.runtime.f scope = group.Y();
        // The returned scope may be null, in which case no restart handler is attached.
        if (scope != null) {
            scope.d = new DemoRestartHandler();
        }
    }
}
