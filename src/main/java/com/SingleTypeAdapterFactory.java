/*
 * Adapter factory that serves one fixed adapter for one exact TypeToken.
 */
package com;

import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements AdapterFactory {
   public final TypeToken exactType;
   public final ValueAdapter typeAdapter;

   public SingleTypeAdapterFactory(TypeToken exactType, ValueAdapter typeAdapter) {
      this.exactType = exactType;
      this.typeAdapter = typeAdapter;
   }

   @Override
   public final <T> ValueAdapter<T> create(JsonConverter gson, TypeToken<T> type) {
      // Matching uses TypeToken equality, so a subtype gets null, meaning this factory offers no
      // adapter for it.
      return type.equals(this.exactType) ? this.typeAdapter : null;
   }
}
