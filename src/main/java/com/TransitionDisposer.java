/*
 * Disposal handle for a transition: dispose calls onDisposed on it and then clears its anims
 * collection.
 */
package com;

public final class TransitionDisposer implements EffectHandle {
    public final Transition transition;
    public TransitionDisposer(Transition transition) {
        this.transition = transition;
    }
    @Override
    public final void dispose() {
        Transition transition2 = this.transition;
        transition2.onDisposed();
        transition2.anims.clear();
    }
}
