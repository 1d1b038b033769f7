/*
 * Serializer singleton for PolymorphicModel that hands all real work to a sealed serializer built
 * lazily on first use. The lazy uses PUBLICATION mode, so concurrent first calls may each run the
 * factory, but all then see the same stored value. findSerializer, serialize and getDescriptor
 * each fetch that lazy value and delegate to it; only serializableClass answers on its own.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SerializerHolder extends PolymorphicSerializerBase {
   @NotNull
   public static final SerializerHolder INSTANCE = new SerializerHolder();
   @NotNull
   public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new PolymorphicModelSerializerFactory(0));

   @Nullable
   @Override
   public final DeserializationStrategy<PolymorphicModel> findSerializer(@NotNull ValueAccessor decoder, @Nullable String className) {
      return ((SealedSerializer) ((Lazy) serializerLazy).getValue()).findSerializer(decoder, className);
   }

   @Override
   public final SerializationStrategy serialize(Encoder encoder, Object value) {
      PolymorphicModel model = (PolymorphicModel) value;
      return ((SealedSerializer) ((Lazy) serializerLazy).getValue()).serialize(encoder, model);
   }

   @NotNull
   @Override
   public final EventClass<PolymorphicModel> serializableClass() {
      // The double cast widens the class key to the generic type the override expects.
      return (EventClass<PolymorphicModel>) (EventClass) ClassKeys.of(PolymorphicModel.class);
   }

   @NotNull
   @Override
   public final SerialDescriptor getDescriptor() {
      return ((SealedSerializer) ((Lazy) serializerLazy).getValue()).getDescriptor();
   }
}
