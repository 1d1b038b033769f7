/*
 * Supplies the constant Boolean.TRUE through Dagger's Factory interface for ChatViewModel's key
 * module, so every get() call yields the same value and holds no state.
 */
package com.dorledor.features.livechat;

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
public final class ChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  // Holder whose static field is created once, when this class is first initialized, giving all
  // callers one shared factory.
  public static final class InstanceHolder {
    static final ChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
