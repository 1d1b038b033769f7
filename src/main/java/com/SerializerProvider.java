/*
 * Zero-argument function that returns the serializer of SerializableModel.Entry each time it is
 * invoked.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class SerializerProvider implements Function0 {
  @Override
  public final Object invoke() {
    SerializableModel.Companion companion = SerializableModel.Companion;
    return SerializableModel.Entry.Companion.serializer();
  }
}
