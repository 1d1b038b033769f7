/*
 * Stands as Dagger's Factory for MetaTraderPasswordEffectHandler; it takes no dependencies and has
 * no fields, so get() is its only behavior.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetaTraderPasswordEffectHandler_Factory implements Factory<MetaTraderPasswordEffectHandler> {
  // Overrides the Factory interface's one method.
  @Override
  public MetaTraderPasswordEffectHandler get() {
    throw null;
  }
}
