/*
 * Composable lambda that renders TitleBar with the captured title and order config, using the
 * composer it receives.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleBarContent implements Function2 {
  public final String title;
  public final OrderState.ActiveOrderState.Config config;

  /**
   * The trailing int argument is accepted and ignored.
   */
  public TitleBarContent(String title, OrderState.ActiveOrderState.Config config, int i) {
    this.title = title;
    this.config = config;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
    ((Integer) obj2).getClass();
    // The incoming Integer is only dereferenced, so a null throws; its value is otherwise unused.
    int changedFlags = b7d.e(1);
    String str = this.title;
    OrderState.ActiveOrderState.Config config = this.config;
    TitleBarKt.TitleBar(str, config, composer, changedFlags);
    return Unit.a;
  }
}
