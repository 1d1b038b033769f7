/*
 * Supplies one of four values chosen by kind. Kinds 0 and 1 give fixed log strings, kind 2 gives a
 * polymorphic serializer for EditStatus, and any other kind gives a contextual serializer for
 * SettingsValue backed by a fallback serializer.
 */
package com;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class MessageProvider implements Function0 {

  public final int kind;

  public MessageProvider(int i) {
    kind = i;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return "State restoration started";
      case 1:
        return "Storage.storeList failed";
      case 2: {
        EditStatus.Companion companion = EditStatus.Companion;
        // Built with no subclasses, element serializers or annotations, and a new serializer
        // object is made on every call.
        return new PolymorphicTypeSerializer<>("com.dorledor.utils.tradingView.models.EditStatus",
            ClassReferences.classOf(EditStatus.class), new SubclassRef[0], new ElementSerializer[0],
            new Annotation[0]);
      }
      default: {
        ChartSettings.Value.Companion companion = ChartSettings.Value.Companion;
        return new ContextualTypeSerializer<>(ClassReferences.classOf(SettingsValue.class),
            new FallbackSerializer<>(ClassReferences.classOf(SettingsValue.class), new Annotation[0]),
            new ElementSerializer[0]);
      }
    }
  }
}
