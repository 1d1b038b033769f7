/*
 * Function whose mode picks its work. The no-argument constructor sets mode 1, which copies a
 * Quad's four fields into a Vector4. The two-argument constructor sets mode 0, which returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Mapper implements Function1 {
  public final int mode;

  public Mapper() {
    this.mode = 1;
  }

  public Mapper(int i, PrefetchHost host) {
    this.mode = 0;
  }

  @Override
  public final Object invoke(Object it) {
    switch (mode) {
      case 0:
        PrefetchQueue.Item it2 = (PrefetchQueue.Item) it;
        return Unit.INSTANCE;
      default:
        Quad quad = (Quad) it;
        return new Vector4(quad.first, quad.second, quad.third, quad.fourth);
    }
  }
}
