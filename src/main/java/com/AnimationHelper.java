/*
 * Creates Transition objects and their child animations and keeps them across composer passes.
 * rememberTransition and rememberTransitionState produce the Transition. rememberAnimatedValue and
 * rememberDeferredAnimation attach animations to it, and rememberAnimatedValue pushes new values
 * through updateAnimation on every call. Each remember method reads a stored object from the
 * composer and rebuilds and stores it when composer.M on its inputs returns true or the read value
 * equals empty. It then registers a disposal effect keyed on the result. A seeking transition gets
 * both initial and target replaced; otherwise only the target changes.
 */
package com;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnimationHelper {
    @NotNull
    public static final StateCallback SHARED_SPEC = new StateCallback(3);
    @NotNull
    public static final Object LAZY_VALUE = LazyFactory.lazy(LazyMode.NONE, new ObserverInitializer(1));

    /**
     * Each argument has a two-bit slot in changed. When a slot is zero, the method fills it itself
     * from composer2.M, or from composer2.B when that argument's extra high bit (0x200, 0x1000,
     * 0x8000) is set, taking the higher bit on true. Example: changed 0 with
     * composer2.M(transition) true adds 4; false adds 2.
     */
    public static final <S, T, V extends AnimationVector> void updateAnimation(Transition<S> transition, Transition<S>.TransitionAnimation<T, V> animation, T initial, T target, AnimationSpec<T> spec, androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b composer2 = composer.k(867041821);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composer2.M(transition) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer2.M(animation) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= ((changed & 0x200) == 0 ? composer2.M(initial) : composer2.B(initial)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= ((changed & 0x1000) == 0 ? composer2.M(target) : composer2.B(target)) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            flags |= ((0x8000 & changed) == 0 ? composer2.M(spec) : composer2.B(spec)) ? 16384 : 8192;
        }
        // The animation is touched only when composer2.r returns true; otherwise composer2.G is
        // called and nothing is updated.
        if (composer2.r(flags & 1, (flags & 0x2493) != 9362)) {
            // Outside seeking, the initial argument is ignored and only target and spec reach the
            // animation.
            if (transition.isSeeking()) {
                animation.updateInitialAndTarget(initial, target, spec);
            } else {
                animation.updateTarget(target, spec);
            }
        } else {
            composer2.G();
        }
        // The scope stores all arguments with the caller's original changed value, not the
        // computed flags.
        androidx.compose.runtime.f scopeUpdate = composer2.Y();
        if (scopeUpdate != null) {
            scopeUpdate.d = new UpdateAnimationScope(transition, animation, initial, target, spec, changed);
        }
    }

    /**
     * The label becomes "DeferredAnimation" when bit 2 of defaults is set. The disposal object is
     * rebuilt when either the transition or the new DeferredAnimation reports true, so it always
     * refers to the current pair.
     */
    @NotNull
    public static final Transition.DeferredAnimation rememberDeferredAnimation(@NotNull Transition transition, @NotNull TwoWayConverter typeConverter, @Nullable String label, @Nullable androidx.compose.runtime.a composer, int changed, int defaults) {
        if ((defaults & 2) != 0) {
            label = "DeferredAnimation";
        }
        boolean invalid = composer.M(transition);
        Object rememberedValue = composer.z();
        Object empty = androidx.compose.runtime.a.a_2.a;
        if (invalid || rememberedValue == empty) {
            rememberedValue = transition.new DeferredAnimation(typeConverter, label);
            composer.s(rememberedValue);
        }
        Transition.DeferredAnimation deferredAnimation2 = (Transition.DeferredAnimation) rememberedValue;
        boolean invalid2 = composer.M(transition) | composer.B(deferredAnimation2);
        Object rememberedValue2 = composer.z();
        if (invalid2 || rememberedValue2 == empty) {
            rememberedValue2 = new DeferredAnimationDisposal(transition, deferredAnimation2);
            composer.s(rememberedValue2);
        }
        SideEffects.disposableEffect(deferredAnimation2, (Function1) rememberedValue2, composer);
        // While seeking, an existing Value is refreshed from the current segment: valueForState
        // maps the segment's initial and target states, and specProvider supplies that segment's
        // spec. A null Value is left alone.
        if (transition.isSeeking()) {
            Transition.DeferredAnimation.Value value = (Transition.DeferredAnimation.Value) ((SnapshotState) deferredAnimation2.data).getValue();
            if (value != null) {
                value.animation.updateInitialAndTarget(((Function1) value.valueForState).invoke(transition.getSegment().getInitialState()), ((Function1) value.valueForState).invoke(transition.getSegment().getTargetState()),
                        (AnimationSpec) value.specProvider.invoke(transition.getSegment()));
            }
        }
        return deferredAnimation2;
    }

    @NotNull
    public static final Transition.TransitionAnimation rememberAnimatedValue(@NotNull Transition transition, Object initial, Object target, @NotNull AnimationSpec animationSpec, @NotNull VectorConverter typeConverter, @Nullable androidx.compose.runtime.a composer, int changed) {
        boolean invalid = composer.M(transition);
        Object rememberedValue = composer.z();
        Object empty = androidx.compose.runtime.a.a_2.a;
        if (invalid || rememberedValue == empty) {
            // Creation runs in an entered snapshot that is restored in finally with the saved read
            // observer, so the previous snapshot comes back even if conversion or construction
            // throws.
            StateSnapshot previous = StateSnapshot.Companion.current();
            Function1 readObserver = previous != null ? previous.readObserver() : null;
            StateSnapshot entered = StateSnapshot.Companion.enter(previous);
            try {
                // target is converted only to obtain a vector object, which is reset and used as
                // the velocity.
                AnimationVector velocity = (AnimationVector) typeConverter.toVector().invoke(target);
                velocity.reset();
                rememberedValue = transition.new TransitionAnimation(initial, velocity, typeConverter);
            } finally {
                StateSnapshot.Companion.restore(previous, entered, readObserver);
            }
            composer.s(rememberedValue);
        }
        Transition.TransitionAnimation transitionAnimation = (Transition.TransitionAnimation) rememberedValue;
        // changed is 0, so updateAnimation computes every flag itself.
        updateAnimation(transition, transitionAnimation, initial, target, animationSpec, composer, 0);
        boolean invalid2 = composer.M(transition) | composer.M(transitionAnimation);
        Object rememberedValue3 = composer.z();
        if (invalid2 || rememberedValue3 == empty) {
            rememberedValue3 = new AnimationDisposal(transition, transitionAnimation, 1);
            composer.s(rememberedValue3);
        }
        SideEffects.disposableEffect(transitionAnimation, (Function1) rememberedValue3, composer);
        return transitionAnimation;
    }

    @NotNull
    public static final Transition rememberTransition(@NotNull TransitionState transitionState, @Nullable String label, @Nullable androidx.compose.runtime.a composer, int changed) {
        // & binds tighter than ^, so this is (changed & 0xe) ^ 6. Example: changed 0 gives 6 and
        // composer.M decides. changed 4 gives 2, but (changed & 6) == 4 forces a rebuild. changed
        // 2 gives 4, so only the empty check can rebuild.
        int stateFlags = changed & 0xe ^ 6;
        boolean invalid = stateFlags > 4 && composer.M(transitionState) || (changed & 6) == 4;
        Object rememberedValue = composer.z();
        Object empty = androidx.compose.runtime.a.a_2.a;
        if (invalid || rememberedValue == empty) {
            StateSnapshot previous = StateSnapshot.Companion.current();
            Function1 readObserver;
            if (previous != null) {
                readObserver = previous.readObserver();
            } else {
                readObserver = null;
            }
            StateSnapshot entered = StateSnapshot.Companion.enter(previous);
            Transition created;
            try {
                created = new Transition<>(transitionState, null, label);
            } finally {
                StateSnapshot.Companion.restore(previous, entered, readObserver);
            }
            composer.s(created);
            rememberedValue = created;
        }
        Transition transition2 = (Transition) rememberedValue;
        // Seekable states skip animateTo; a SeekStateUpdate effect, rebuilt under the same test as
        // the transition, is launched with the state's current and target values.
        if (transitionState instanceof SeekableState) {
            composer.N(-1357607479);
            SeekableState seekableTransitionState = (SeekableState) transitionState;
            Object fromState = ((SnapshotState) seekableTransitionState.currentState).getValue();
            Object toState = ((SnapshotState) seekableTransitionState.targetState).getValue();
            boolean invalid2 = stateFlags > 4 && composer.M(transitionState) || (changed & 6) == 4;
            Object effect = composer.z();
            if (invalid2 || effect == empty) {
                effect = new SeekStateUpdate(transitionState, null);
                composer.s(effect);
            }
            SideEffects.launchedEffect(fromState, toState, (Function2) effect, composer);
            composer.H();
        } else {
            composer.N(-1357145920);
            transition2.animateTo(transitionState.getTargetState(), composer, 0);
            composer.H();
        }
        boolean invalid3 = composer.M(transition2);
        Object rememberedValue2 = composer.z();
        if (invalid3 || rememberedValue2 == empty) {
            rememberedValue2 = new TransitionDisposal(transition2, 2);
            composer.s(rememberedValue2);
        }
        SideEffects.disposableEffect(transition2, (Function1) rememberedValue2, composer);
        return transition2;
    }

    /**
     * The Transition is created once around a FixedTransitionState of the first initial, and later
     * initial values never rebuild it; each call instead passes the newest initial to animateTo.
     * The label is null when bit 2 of defaults is set.
     */
    @NotNull
    public static final <T> Transition<T> rememberTransitionState(T initial, @Nullable String label, @Nullable androidx.compose.runtime.a composer, int changed, int defaults) {
        if ((defaults & 2) != 0) {
            label = null;
        }
        Object rememberedValue = composer.z();
        Object empty = androidx.compose.runtime.a.a_2.a;
        if (rememberedValue == empty) {
            rememberedValue = new Transition<>(new FixedTransitionState(initial), null, label);
            composer.s(rememberedValue);
        }
        Transition transition2 = (Transition) rememberedValue;
        transition2.animateTo(initial, composer, changed & 8 | 0x30 | changed & 0xe);
        Object rememberedValue2 = composer.z();
        if (rememberedValue2 == empty) {
            rememberedValue2 = new StateTransitionDisposal(transition2, 1);
            composer.s(rememberedValue2);
        }
        SideEffects.disposableEffect(transition2, (Function1) rememberedValue2, composer);
        return transition2;
    }
}
