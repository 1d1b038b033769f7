/*
 * A Dagger Factory that builds a DeleteAccountUpdate on each get call, with one shared factory
 * instance kept in a nested holder class.
 */
package com.dorledor.more.ui.deleteAccount.mvu;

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
public final class DeleteAccountUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // The result is not cached, so two get calls return two distinct DeleteAccountUpdate objects.
    return new DeleteAccountUpdate();
  }

  public static final class InstanceHolder {
    private static final DeleteAccountUpdate_Factory INSTANCE = new DeleteAccountUpdate_Factory();
  }
}
