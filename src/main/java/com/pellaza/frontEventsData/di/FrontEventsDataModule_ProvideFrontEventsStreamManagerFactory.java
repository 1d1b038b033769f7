/*
 * Dagger-generated Factory for FrontEventsDataModule's provideFrontEventsStreamManager binding,
 * carrying argument-free scope and qualifier metadata annotations for Dagger's processing.
 */
package com.pellaza.frontEventsData.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FrontEventsDataModule_ProvideFrontEventsStreamManagerFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
