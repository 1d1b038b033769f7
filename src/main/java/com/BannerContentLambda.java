/*
 * Composable body for a banner scope. It picks a navigation stack, wires a drawer to a back
 * action, and draws a clipped, themed surface whose content is NavigationContent for the same
 * scope and stack.
 */
package com;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerContentLambda implements ComposableLambda3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BannerScope scope = (BannerScope) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        int intValue = ((Integer) obj3).intValue();
        if ((intValue & 6) == 0) {
            // When neither bit of mask 6 is set, bit 4 or bit 2 is added from M or B on the scope,
            // and bit 8 picks which of the two is called.
            intValue |= ((intValue & 8) == 0 ? composer.M(scope) : composer.B(scope)) ? 4 : 2;
        }
        boolean canGoBack = false;
        // The second argument is false only when the masked bits equal 18. For example, 18 goes to
        // G, while 4 gives 4 & 19 = 4 and renders.
        if (composer.r(intValue & 1, (intValue & 19) != 18)) {
            boolean isMock = (Boolean) composer.O(LocalMode.LOCAL);
            androidx.compose.runtime.a.a_2.a empty = androidx.compose.runtime.a.a_2.a;
            InteractiveScope noInteraction = null;
            NavigationStack navigationStack;
            // In mock mode, an empty-root NavigationStack is created once and kept in the slot, so
            // later passes reuse it. Otherwise the stack comes from LocalNavigation.
            if (isMock) {
                composer.N(-1819696295);
                Object z = composer.z();
                if (z == empty) {
                    z = new NavigationStack(NavigationRoot.Empty.INSTANCE, null);
                    composer.s(z);
                }
                navigationStack = (NavigationStack) z;
                composer.H();
            } else {
                composer.N(-1819613587);
                navigationStack = (NavigationStack) composer.O(LocalNavigation.LOCAL);
                composer.H();
            }
            ScreenScaffoldState scaffoldState = Scaffolds.rememberState(ScaffoldPresets.Values.DEFAULT, null, composer, 6, 6);
            // A back stack of size 2 or more enables going back; a single entry leaves canGoBack
            // false.
            if (((List) androidx.compose.runtime.l.a(navigationStack.backStack, composer).getValue()).size() > 1) {
                canGoBack = true;
            }
            boolean B = composer.B(navigationStack);
            Object z2 = composer.z();
            // The back action is rebuilt only when B returns true for the stack or the slot still
            // holds the empty marker.
            if (B || z2 == empty) {
                z2 = new NavigationBackAction(navigationStack, 0);
                composer.s(z2);
            }
            Drawers.render(scaffoldState, canGoBack, null, (Function0) z2, composer, 0);
            UiModifier.Companion base = UiModifier.Companion.INSTANCE;
            UiModifier background = Backgrounds.background(ClipModifiers.clip(base, scope), Themes.colors(composer).background, Shapes.RECTANGLE);
            boolean isInteractive = scope instanceof InteractiveScope;
            UiModifier withoutInteraction = InteractionModifiers.withoutInteraction(background, isInteractive ? (InteractiveScope) scope : null);
            if (isInteractive) {
                InteractiveScope interactiveScope = (InteractiveScope) scope;
            }
            Surfaces.render(InteractionModifiers.withInteraction(withoutInteraction.then(Focusables.focusable(base, FocusDirections.DEFAULT, new FocusRequesterImpl())), isInteractive ? (InteractiveScope) scope : noInteraction), null, 0L, 0L, 0.0f, 0.0f,
                    ComposeLambdas.create(-1456483763, true, new NavigationContent(scope, navigationStack), composer), composer, 12582912, 126);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
