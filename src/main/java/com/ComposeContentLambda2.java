/*
 * Composable body shared by two screens and chosen by kind. Kind 0 shows an embedded view with a
 * loading spinner, back handling and an effect. Any other kind renders an account list with a
 * selection callback. Each callback object is kept in a composer slot and rebuilt only when a
 * check on its inputs returns true or the slot is empty.
 */
package com;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeContentLambda2 implements ComposableLambda3 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The int picks the branch in invoke. arg1, arg2 and arg3 are cast to different types in each
     * branch, so callers must pass objects that match the kind.
     */
    public ComposeContentLambda2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        int i = 2;
        androidx.compose.runtime.a.a_2.a empty = androidx.compose.runtime.a.a_2.a;
        Object obj4 = this.arg3;
        Object obj5 = this.arg2;
        Object obj6 = this.arg1;
        boolean z = false;
        switch (kind) {
            case 0: {
                ContentController controller = (ContentController) obj6;
                ContentState state = (ContentState) obj5;
                NavigationStack navigationStack = (NavigationStack) obj4;
                InsetPadding padding = (InsetPadding) obj;
                androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
                int intValue = (Integer) obj3;
                int flags = ContentState.FLAGS;
                if ((intValue & 6) == 0) {
                    // If mask 6 is clear, bit 4 or bit 2 is added from M on the padding; i holds
                    // the 2.
                    intValue |= composer.M(padding) ? 4 : i;
                }
                // The body runs only when r gets true. For example, intValue 4 gives 4 & 0x13 = 4,
                // not 18, while intValue 18 sends control to G.
                if (composer.r(intValue & 1, (intValue & 0x13) != 18)) {
                    Object remembered = composer.z();
                    // The loading flag is created once with the value TRUE and kept in the slot
                    // across passes.
                    if (remembered == empty) {
                        remembered = androidx.compose.runtime.l.f(Boolean.TRUE);
                        composer.s(remembered);
                    }
                    MutableValue loading = (MutableValue) remembered;
                    UiModifier.Companion base = UiModifier.Companion.INSTANCE;
                    UiModifier contentModifier = PaddingModifiers.padding(androidx.compose.foundation.layout.b.c(base, 1.0F), padding);
                    // The non-short-circuit | makes both checks run on every pass. The factory
                    // receives the same loading flag that is read below.
                    boolean factoryChanged = composer.B(controller) | composer.M(state);
                    Object factory = composer.z();
                    if (factoryChanged || factory == empty) {
                        factory = new EmbeddedViewFactory(controller, state, loading);
                        composer.s(factory);
                    }
                    EmbeddedView.render((Function1) factory, contentModifier, null, composer, 0, 4);
                    // While the flag is TRUE, a full-size box with a centered circular progress
                    // indicator is emitted. Each branch opens its own group, and H closes it after
                    // the if.
                    if ((Boolean) loading.getValue()) {
                        composer.N(-394878030);
                        UiModifier boxModifier = androidx.compose.foundation.layout.b.c(base, 1.0F);
                        LayoutMeasurePolicy measurePolicy = BoxLayouts.measurePolicy(LayoutAlignment.Companion.topStart, false);
                        int hashCode = Long.hashCode(composer.n());
                        LocalValuesMap localValues = composer.p();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, boxModifier);
                        UiNodeFactory.companion.getClass();
                        androidx.compose.ui.node.e.a constructor = UiNodeFactory.Companion.CONSTRUCTOR;
                        // If m returns null, invalidApplier is called and throw null ends the
                        // method before any node is emitted.
                        if (composer.m() == null) {
                            ComposeErrors.invalidApplier();
                            throw null;
                        }
                        composer.E();
                        if (composer.i()) {
                            composer.F(constructor);
                        } else {
                            composer.q();
                        }
                        // The measure policy, locals, key hash, update hook and materialized
                        // modifier are applied in this order, before the indicator child is added
                        // and t closes the node.
                        NodeUpdater.set(composer, measurePolicy, UiNodeFactory.Companion.SET_MEASURE_POLICY);
                        NodeUpdater.set(composer, localValues, UiNodeFactory.Companion.SET_LOCALS);
                        NodeUpdater.setKeyHash(composer, hashCode, UiNodeFactory.Companion.SET_KEY_HASH);
                        NodeUpdater.update(composer, UiNodeFactory.Companion.ON_UPDATE);
                        NodeUpdater.set(composer, materialized, UiNodeFactory.Companion.SET_MODIFIER);
                        ProgressIndicators.circular(BoxScopeImpl.INSTANCE.align(base, LayoutAlignment.Companion.center), 0L, 0, null, composer, 0, 14);
                        composer.t();
                    } else {
                        composer.N(-397613129);
                    }
                    composer.H();
                    // The back action depends on the state, the controller and the stack, so any
                    // of the three checks returning true rebuilds it.
                    boolean backChanged = composer.M(state) | composer.B(controller) | composer.B(navigationStack);
                    Object backAction = composer.z();
                    if (backChanged || backAction == empty) {
                        backAction = new BackPressAction(state, controller, navigationStack);
                        composer.s(backAction);
                    }
                    BackHandlers.handleBack(6, 0, composer, (Function0) backAction, true);
                    // The effect is keyed on the constant Unit.INSTANCE, so only the ContentEffect
                    // object can change between passes; it is rebuilt when the check on state
                    // returns true.
                    Unit key = Unit.INSTANCE;
                    boolean effectChanged = composer.M(state);
                    Object effect = composer.z();
                    if (effectChanged || effect == empty) {
                        effect = new ContentEffect(state, 0);
                        composer.s(effect);
                    }
                    SideEffects.effect(key, (Function1) effect, composer);
                } else {
                    composer.G();
                }
                return Unit.INSTANCE;
            }
            default: {
                TransferState.Content content = (TransferState.Content) obj6;
                AccountListActions actions = (AccountListActions) obj5;
                AccountSelector selector = (AccountSelector) obj4;
                ContentScope scope = (ContentScope) obj;
                androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
                int intValue = (Integer) obj3;
                // The 0x11 mask against 16 means intValue 16 skips to G, while 17 gives 17 and
                // renders.
                if (composer.r(intValue & 1, (intValue & 0x11) != 16 ? true : z)) {
                    List<AccountItem> accounts = content.accounts;
                    long color = content.color.value;
                    boolean selectorChanged = composer.M(selector);
                    Object onSelect = composer.z();
                    // The selection callback wraps the selector with kind 2 and is reused from the
                    // slot until the selector check returns true.
                    if (selectorChanged || onSelect == empty) {
                        onSelect = new SelectAccountCallback(selector, 2);
                        composer.s(onSelect);
                    }
                    AccountList.render(accounts, color, actions, (Function1) onSelect, composer, 0);
                } else {
                    composer.G();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
