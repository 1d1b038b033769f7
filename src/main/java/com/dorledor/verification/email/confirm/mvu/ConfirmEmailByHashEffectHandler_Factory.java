/*
 * Dagger factory through which the generated component obtains a ConfirmEmailByHashEffectHandler;
 * it holds no injected dependencies, and get is its one provider method.
 */
package com.dorledor.verification.email.confirm.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConfirmEmailByHashEffectHandler_Factory implements Factory<ConfirmEmailByHashEffectHandler> {
  @Override
  public ConfirmEmailByHashEffectHandler get() {
    throw null;
  }
}
