/*
 * Routes slot content to two overridable methods, setSlotContent and setContentWithKey, whose
 * defaults throw IllegalStateException. Static helpers fill in default arguments, and
 * setContentWrapped wraps a slot before passing it to setSlotContent.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SlotContent {

    static void setContentFallback(SlotContent instance, int i, ContentSlot composableLambda) {
        instance.setContentWithKey(i, null, SlotDefaults.NONE, composableLambda);
    }

    static void setContentWithDefaults(SlotContent instance, Object key, String contentType, ComposableLambda3 composableLambda, int i) {
        // Bit 1 of i drops the key and bit 2 drops the content type, so an i of 3 sends both as
        // null and 0 keeps both.
        if ((i & 1) != 0) {
            key = null;
        }
        if ((i & 2) != 0) {
            contentType = null;
        }
        instance.setSlotContent(key, contentType, composableLambda);
    }

    default void setSlotContent(@Nullable Object key, @Nullable Object contentType, @NotNull ComposableLambda3<? super SlotScope, ? super androidx.compose.runtime.a, ? super Integer, Unit> composableLambda3) {
        throw new IllegalStateException("The method is not implemented");
    }

    default void setContentWrapped(@Nullable String text, @Nullable SlotTag slotTag, @NotNull ContentSlot contentSlot) {
        // The slot is wrapped twice, in a SlotWrapper and then a ContentSlot, with text as the key
        // and slotTag as the content type. This also throws unless setSlotContent is overridden.
        SlotWrapper slotWrapper = new SlotWrapper(contentSlot);
        setSlotContent(text, slotTag, new ContentSlot(true, 1691919627, slotWrapper));
    }

    default void setContentWithKey(int i, @Nullable Function1 key, @NotNull Function1 contentType, @NotNull ContentSlot contentSlot) {
        throw new IllegalStateException("The method is not implemented");
    }
}
