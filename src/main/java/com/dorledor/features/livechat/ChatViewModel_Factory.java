/*
 * Dagger Factory for ChatViewModel, whose get() is what a component invokes for this type; its
 * scope and qualifier metadata annotations carry no values.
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
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  @Override
  public ChatViewModel get() {
    throw null;
  }
}
