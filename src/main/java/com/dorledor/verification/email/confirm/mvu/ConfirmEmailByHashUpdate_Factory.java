/*
 * Dagger factory that supplies a ConfirmEmailByHashUpdate by calling its no-argument constructor,
 * with nothing to inject; get builds a new object on each call, and the nested holder's static
 * block creates a factory when that class is first initialized.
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
public final class ConfirmEmailByHashUpdate_Factory implements Factory<ConfirmEmailByHashUpdate> {
  @Override
  public ConfirmEmailByHashUpdate get() {
    return new ConfirmEmailByHashUpdate();
  }

  public static final class InstanceHolder {
    static {
      new ConfirmEmailByHashUpdate_Factory();
    }
  }
}
