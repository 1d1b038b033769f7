/*
 * Dagger-generated Factory for a Singleton-scoped, unqualified Json binding. Besides the Factory
 * get(), a static helper takes the set of extra modules, wraps it in a
 * CoreNetworkModule$provideKotlinXSerializationJson$1 object, passes that to JsonKt.a and returns
 * the resulting Json.
 */
package com.pellaza.coreNetwork.di;

import com.google.common.collect.ImmutableSet;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreNetworkModule_ProvideKotlinXSerializationJsonFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }

  // Builds the Json instance from the given modules and keeps it on the module class.
  public static Json provideKotlinXSerializationJson(CoreNetworkModule instance,
      ImmutableSet additionalModules) {
    // The chained assignment stores the result in the static CoreNetworkModule.json field and
    // returns that same object, so each call replaces the field and later reads see the latest
    // instance.
    return CoreNetworkModule.json = JsonKt.a(new CoreNetworkModule$provideKotlinXSerializationJson$1(additionalModules));
  }
}
