/*
 * Dagger factory through which the generated component obtains a ConfirmEmailByHashCommandHandler;
 * it takes no constructor dependencies, and get is its one provider method.
 */
package com.dorledor.verification.email.confirm.mvu.commandHandler;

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
public final class ConfirmEmailByHashCommandHandler_Factory implements Factory<ConfirmEmailByHashCommandHandler> {
  @Override
  public ConfirmEmailByHashCommandHandler get() {
    throw null;
  }
}
