/*
 * Two composable bodies share one class, chosen by kind. Kind 0 draws the captured string as a
 * padded label using the theme's body style and primary color. Any other kind treats the captured
 * value as a TrackedTarget. It remembers a size state, an updater and a size-change action, then
 * wraps the incoming modifier in a TrackingElement built from them. The composer passed in as the
 * second argument is the only shared state.
 */
package com;

import androidx.compose.runtime.a$a_2$a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Composable lambdas: kind 0 shows a padded text label; any other kind builds a modifier
 * that tracks the captured target.
 */
public final class ComposeLambda3 implements ComposableLambda3 {
	public final int kind;
	public final Object captured;

	public ComposeLambda3(Object obj, int i) {
		this.kind = i;
		this.captured = obj;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		int kind = this.kind;
		Object captured = this.captured;
		switch (kind) {
			case 0: {
				String label = (String) captured;
				ContentScope scope = (ContentScope) obj;
				androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj2;
				int intValue = (Integer) obj3;
				// The label is drawn only when aVar.r returns true. It is given bit 0 of the flags
				// and whether bits 0 and 4 together differ from bit 4 alone. For example, flags 16
				// give 0 and false. Otherwise aVar.G is called and nothing is drawn.
				if (aVar.r(1 & intValue, (intValue & 0x11) != 16)) {
					UiModifier modifier = Paddings.padding(UiModifier.Companion.INSTANCE, 16, 20, 0.0F, 0.0F, 12);
					TextStyleSpec style = ThemeColors.typography(aVar).bodyStyle;
					TextLabels.text(label, modifier, ThemeColors.colors(aVar).primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, aVar, 48, 0, 131064);
				} else {
					aVar.G();
				}
				return Unit.a;
			}
			default: {
				TrackedTarget target = (TrackedTarget) captured;
				UiModifier modifier = (UiModifier) obj;
				androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj2;
				((Integer) obj3).getClass();
				aVar.N(-1914520728);
				DensityState densityState = (DensityState) aVar.O(CompositionLocals.LocalDensity);
				// Three values are read with aVar.z in the same fixed order on every call. Each is
				// compared with the empty marker and, if missing, created and stored with aVar.s,
				// so the size state is built once and then reused.
				Object sizeState = aVar.z();
				a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
				if (sizeState == empty) {
					sizeState = androidx.compose.runtime.l.f(new PackedSize(0L));
					aVar.s(sizeState);
				}
				ObservableState size = (ObservableState) sizeState;
				// The updater is rebuilt whenever aVar.B reports a different target. It always
				// captures the shared size state.
				boolean targetChanged = aVar.B(target);
				Object updater = aVar.z();
				if (targetChanged || updater == empty) {
					updater = new TargetUpdater(target, size);
					aVar.s(updater);
				}
				Function0 onUpdate = (Function0) updater;
				// The size-change action depends on the density, so it is recreated when aVar.M
				// flags the density as changed.
				boolean densityChanged = aVar.M(densityState);
				Object sizeAction = aVar.z();
				if (densityChanged || sizeAction == empty) {
					sizeAction = new SizeChangeAction(1, densityState, size);
					aVar.s(sizeAction);
				}
				Function1 onSizeChanged = (Function1) sizeAction;
				TrackingConfig config = TrackingModifiers.CONFIG;
				TrackingElement element = new TrackingElement(onUpdate, onSizeChanged);
				// The tracking element joins the caller's modifier through
				// ComposedModifiers.composed. The result is returned after aVar.H closes the group
				// opened by aVar.N.
				UiModifier result = ComposedModifiers.composed(modifier, NoInspector.INSTANCE, element);
				aVar.H();
				return result;
			}
		}
	}
}
