/*
 * Spring-driven animation of one float property, advanced frame by frame through doAnimationFrame
 * as an AnimationHandler callback. Each frame steps the SpringModel held by the SpringAnimator
 * subclass, clamps the result to [minValue, maxValue], writes it to the target through an
 * AnimatableFloatProperty and notifies update listeners. When the spring settles or an end is
 * requested, endAnimationInternal unregisters the animation from the current thread's handler and
 * notifies end listeners. The static ViewProperty constants adapt View getters and setters, and
 * the constructor compares the given property against them by identity to choose minVisibleChange.
 */
package com;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * doAnimationFrame casts this to SpringAnimator, so any instance that receives frames must be a
 * SpringAnimator. Otherwise a ClassCastException is thrown on its second frame, because the first
 * frame returns before the cast.
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> implements AnimationHandler.FrameCallback {
    private static final float MIN_VISIBLE_CHANGE_ROTATION_DEGREES = 0.1f;
    /**
     * Sentinel for "no value": value starts at it, and pendingPosition compared against it means
     * no final position is queued.
     */
    private static final float UNSET = Float.MAX_VALUE;
    /**
     * Zero means no frame has been seen yet. doAnimationFrame then treats the next frame as a
     * time-only first frame, and endAnimationInternal resets it to zero.
     */
    public long lastFrameTime = 0L;
    /**
     * Upper clamp bound. Together with minValue at -Float.MAX_VALUE, the default range admits
     * every finite float.
     */
    public float maxValue = UNSET;
    public float minValue = -3.4028235E38f;
    public float minVisibleChange;
    public final AnimatableFloatProperty property;
    public boolean running = false;
    /**
     * started gates cancel(): cancelling an animation that is not started, or has already ended,
     * does nothing.
     */
    public boolean started = false;
    public final Object target;
    /**
     * Listener lists may hold null entries. Notification loops skip them and afterwards remove
     * them, walking from the end.
     */
    public final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<>();
    public final ArrayList<OnAnimationUpdateListener> updateListeners = new ArrayList<>();
    /**
     * Current animated value, starting at the UNSET sentinel. It is clamped to [minValue,
     * maxValue] before it is written on every frame except the first.
     */
    public float value = UNSET;
    public float velocity = 0.0f;

    /**
     * Position and velocity returned by SpringModel.updateValues for one time step.
     */
    public static final class MassState {
        public float position;
        public float velocity;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(float value);
    }

    /**
     * Base for the View adapters below. Their getValue and setValue cast the target to View, so a
     * non-View target fails with ClassCastException.
     */
    public abstract static class ViewProperty extends AnimatableFloatProperty<View> {
        public ViewProperty(String name) {
            super(name);
        }
    }

    static {
        new ViewProperty("translationX") {
            @Override
            public final float getValue(Object obj) {
                return ((View) obj).getTranslationX();
            }

            @Override
            public final void setValue(Object obj, float value) {
                ((View) obj).setTranslationX(value);
            }
        };
        new ViewProperty("translationY") {
            @Override
            public final float getValue(Object obj) {
                return ((View) obj).getTranslationY();
            }

            @Override
            public final void setValue(Object obj, float value) {
                ((View) obj).setTranslationY(value);
            }
        };
        new ViewProperty("translationZ") {
            @Override
            public final float getValue(Object obj) {
                View view = (View) obj;
                WeakHashMap<View, ViewAnimatorHandle> animatorMap = ViewHelpers.animatorMap;
                return ViewHelpers.Impl.getTranslationZ(view);
            }

            @Override
            public final void setValue(Object obj, float value) {
                View view = (View) obj;
                WeakHashMap<View, ViewAnimatorHandle> animatorMap = ViewHelpers.animatorMap;
                ViewHelpers.Impl.setTranslationZ(view, value);
            }
        };
    }

    /**
     * The constructor compares properties against SCALE_X, SCALE_Y, ROTATION, ROTATION_X,
     * ROTATION_Y and ALPHA by reference. A separately built property with the same name therefore
     * gets minVisibleChange 1.0.
     */
    public static final ViewProperty SCALE_X = new ViewProperty("scaleX") {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getScaleX();
        }

        @Override
        public final void setValue(Object obj, float value) {
            ((View) obj).setScaleX(value);
        }
    };
    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY") {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getScaleY();
        }

        @Override
        public final void setValue(Object obj, float value) {
            ((View) obj).setScaleY(value);
        }
    };
    public static final ViewProperty ROTATION = new ViewProperty("rotation") {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getRotation();
        }

        @Override
        public final void setValue(Object obj, float value) {
            ((View) obj).setRotation(value);
        }
    };
    public static final ViewProperty ROTATION_X = new ViewProperty("rotationX") {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getRotationX();
        }

        @Override
        public final void setValue(Object obj, float value) {
            ((View) obj).setRotationX(value);
        }
    };
    public static final ViewProperty ROTATION_Y = new ViewProperty("rotationY") {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getRotationY();
        }

        @Override
        public final void setValue(Object obj, float value) {
            ((View) obj).setRotationY(value);
        }
    };

    static {
        new ViewProperty("x") {
            @Override
            public final float getValue(Object obj) {
                return ((View) obj).getX();
            }

            @Override
            public final void setValue(Object obj, float value) {
                ((View) obj).setX(value);
            }
        };
        new ViewProperty("y") {
            @Override
            public final float getValue(Object obj) {
                return ((View) obj).getY();
            }

            @Override
            public final void setValue(Object obj, float value) {
                ((View) obj).setY(value);
            }
        };
        new ViewProperty("z") {
            @Override
            public final float getValue(Object obj) {
                View view = (View) obj;
                WeakHashMap<View, ViewAnimatorHandle> animatorMap = ViewHelpers.animatorMap;
                return ViewHelpers.Impl.getZ(view);
            }

            @Override
            public final void setValue(Object obj, float value) {
                View view = (View) obj;
                WeakHashMap<View, ViewAnimatorHandle> animatorMap = ViewHelpers.animatorMap;
                ViewHelpers.Impl.setZ(view, value);
            }
        };
    }

    public static final ViewProperty ALPHA = new ViewProperty("alpha") {
        @Override
        public final float getValue(Object obj) {
            return ((View) obj).getAlpha();
        }

        @Override
        public final void setValue(Object obj, float value) {
            ((View) obj).setAlpha(value);
        }
    };

    static {
        new ViewProperty("scrollX") {
            @Override
            public final float getValue(Object obj) {
                return ((View) obj).getScrollX();
            }

            // The float is truncated toward zero to fit the int scroll offset, so 12.9 scrolls to
            // 12 and -0.5 to 0.
            @Override
            public final void setValue(Object obj, float value) {
                ((View) obj).setScrollX((int) value);
            }
        };
        new ViewProperty("scrollY") {
            @Override
            public final float getValue(Object obj) {
                return ((View) obj).getScrollY();
            }

            @Override
            public final void setValue(Object obj, float value) {
                ((View) obj).setScrollY((int) value);
            }
        };
    }

    /**
     * Advances one frame at frameTime. It returns true only on the frame where the animation
     * finishes, after endAnimationInternal(false) has already run.
     */
    @Override
    public final boolean doAnimationFrame(long frameTime) {
        long lastTime = this.lastFrameTime;
        if (lastTime == 0) {
            // The first frame only records its time.
            this.lastFrameTime = frameTime;
            // Writes the current value without clamping and notifies update listeners. It returns
            // false so that later frames continue.
            setPropertyValue(this.value);
            return false;
        }
        // Elapsed time since the previous frame, in frameTime's units; the spring model receives
        // it directly.
        long deltaT = frameTime - lastTime;
        this.lastFrameTime = frameTime;
        SpringAnimator animation = (SpringAnimator) this;
        boolean endRequested = animation.endRequested;
        float pending = animation.pendingPosition;
        SpringModel spring = animation.spring;
        boolean finished = true;
        // An end request skips integration. Any queued final position is applied first, then the
        // value jumps to the final position with zero velocity, and finished stays true.
        if (endRequested) {
            if (pending != UNSET) {
                spring.finalPosition = pending;
                animation.pendingPosition = UNSET;
            }
            animation.value = (float) spring.finalPosition;
            animation.velocity = 0.0f;
            animation.endRequested = false;
        } else {
            // A final position queued mid-flight is applied halfway through the frame. The first
            // half steps toward the old target, and the second half steps from that state toward
            // the new one. With deltaT 17 each half is 8, so the two steps together cover 16.
            if (pending != UNSET) {
                double previousPosition = spring.finalPosition;
                long halfDelta = deltaT / 2;
                MassState state = spring.updateValues(animation.value, animation.velocity, halfDelta);
                SpringModel spring2 = animation.spring;
                double nextPosition = animation.pendingPosition;
                animation.pendingPosition = UNSET;
                spring2.finalPosition = nextPosition;
                MassState state2 = spring2.updateValues(state.position, state.velocity, halfDelta);
                animation.value = state2.position;
                animation.velocity = state2.velocity;
            } else {
                MassState state3 = spring.updateValues(animation.value, animation.velocity, deltaT);
                animation.value = state3.position;
                animation.velocity = state3.velocity;
            }
            // The value is clamped before the settle test, so a value pushed past a bound is
            // tested at that bound.
            float current = animation.value;
            float lower = animation.minValue;
            float max = Math.max(current, lower);
            animation.value = max;
            float min = Math.min(max, animation.maxValue);
            animation.value = min;
            float currentVelocity = animation.velocity;
            SpringModel spring3 = animation.spring;
            // The animation has settled when both its speed and its distance to the final position
            // are under the spring's thresholds. For example, thresholds 0.5 and 0.1 with velocity
            // 0.3 and value 99.95 against a final position of 100 snap the value to 100 with zero
            // velocity.
            if (Math.abs(currentVelocity) < spring3.velocityThreshold && Math.abs(min - ((float) spring3.finalPosition)) < spring3.valueThreshold) {
                animation.value = (float) animation.spring.finalPosition;
                animation.velocity = 0.0f;
            } else {
                finished = false;
            }
        }
        // Keep the value inside [minValue, maxValue].
        float min2 = Math.min(this.value, this.maxValue);
        this.value = min2;
        float max2 = Math.max(min2, this.minValue);
        this.value = max2;
        setPropertyValue(max2);
        // Ending here removes the animation from the handler and fires end listeners with canceled
        // false. This happens after the final property write, so listeners see the settled value.
        if (finished) {
            endAnimationInternal(false);
        }
        return finished;
    }

    /**
     * Must run on the main looper's thread, otherwise it throws AndroidRuntimeException. It ends
     * with canceled true, but only if the animation was started.
     */
    public final void cancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
        }
        if (this.started) {
            endAnimationInternal(true);
        }
    }

    /**
     * End path shared by settling, end requests and cancel.
     */
    public final void endAnimationInternal(boolean canceled) {
        int i = 0;
        this.started = false;
        // Fetches this thread's AnimationHandler, creating one if absent, so that unregistering
        // works even before any handler exists.
        ThreadLocal<AnimationHandler> threadLocal = AnimationHandler.threadInstance;
        if (threadLocal.get() == null) {
            threadLocal.set(new AnimationHandler());
        }
        AnimationHandler animationHandler = threadLocal.get();
        animationHandler.delayedCallbacks.remove(this);
        ArrayList<AnimationHandler.FrameCallback> callbacks = animationHandler.callbacks;
        // The callback slot is set to null rather than removed, which leaves the other indices
        // unchanged, and listDirty is raised on the handler.
        int indexOf = callbacks.indexOf(this);
        if (indexOf >= 0) {
            callbacks.set(indexOf, null);
            animationHandler.listDirty = true;
        }
        // Resetting lastFrameTime makes the next start treat its first frame as a time-only frame.
        this.lastFrameTime = 0L;
        this.running = false;
        // End listeners receive the canceled flag plus the final value and velocity. The loop
        // re-reads size on each pass, so listeners added during notification are called too.
        while (true) {
            ArrayList<OnAnimationEndListener> arrayList = this.endListeners;
            if (i < arrayList.size()) {
                if (arrayList.get(i) != null) {
                    arrayList.get(i).onAnimationEnd(this, canceled, this.value, this.velocity);
                }
                i++;
            } else {
                // Nulls are removed from the end backwards, so a removal never shifts indices that
                // are still to be checked.
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    if (arrayList.get(size) == null) {
                        arrayList.remove(size);
                    }
                }
                return;
            }
        }
    }

    /**
     * Writes the value to the target, then passes this.value rather than the argument to update
     * listeners. Both callers pass the field's current value, so the two agree.
     */
    public final void setPropertyValue(float value) {
        this.property.setValue(this.target, value);
        int i = 0;
        while (true) {
            ArrayList<OnAnimationUpdateListener> arrayList = this.updateListeners;
            if (i < arrayList.size()) {
                if (arrayList.get(i) != null) {
                    arrayList.get(i).onAnimationUpdate(this.value);
                }
                i++;
            } else {
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    if (arrayList.get(size) == null) {
                        arrayList.remove(size);
                    }
                }
                return;
            }
        }
    }

    /**
     * Picks minVisibleChange by reference match: 0.1 for the three rotation properties, 0.00390625
     * for ALPHA, SCALE_X and SCALE_Y, and 1.0 for any other property.
     */
    public <K> DynamicAnimation(K target, AnimatableFloatProperty<K> floatProperty) {
        this.target = target;
        this.property = floatProperty;
        if (floatProperty == ROTATION || floatProperty == ROTATION_X || floatProperty == ROTATION_Y) {
            this.minVisibleChange = MIN_VISIBLE_CHANGE_ROTATION_DEGREES;
        } else if (floatProperty == ALPHA) {
            this.minVisibleChange = 0.00390625f;
        } else if (floatProperty == SCALE_X || floatProperty == SCALE_Y) {
            this.minVisibleChange = 0.00390625f;
        } else {
            this.minVisibleChange = 1.0f;
        }
    }

    /**
     * Animates a bare FloatHolder. target stays null because ValueHolderAdapter ignores it and
     * reads and writes holder.value.
     */
    public DynamicAnimation(FloatHolder holder) {
        this.target = null;
        this.property = new ValueHolderAdapter(holder);
        this.minVisibleChange = 1.0f;
    }
}
