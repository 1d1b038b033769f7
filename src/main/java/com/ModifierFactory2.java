/*
 * Single-method contract that maps a ModifierChain to a new one using a ModifierContext.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface ModifierFactory2 {
   @NotNull
   ModifierChain applyModifier(@NotNull ModifierChain modifier, @NotNull ModifierContext coroutineContext);
}
