/*
 * Holds one ItemAdapter listener in a final field and carries the EmptyMarker2 type.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class AdapterListenerHolder implements EmptyMarker2 {

  @NotNull
  public final ItemAdapter.Listener listener;

  public AdapterListenerHolder(@NotNull ItemAdapter.Listener listener) {
    this.listener = listener;
  }
}
