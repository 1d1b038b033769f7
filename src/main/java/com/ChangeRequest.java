/*
 * Immutable pairing of a requested DrawingTool with a flag saying whether the change is forced.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ChangeRequest implements ComposeFlag, FlagBase {
  public final boolean forced;

  @NotNull
  public final DrawingTool request;

  public ChangeRequest(@NotNull DrawingTool drawingTool, boolean isForced) {
    this.request = drawingTool;
    this.forced = isForced;
  }
}
