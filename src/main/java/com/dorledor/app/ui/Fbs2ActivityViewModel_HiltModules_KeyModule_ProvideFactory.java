/*
 * Supplies the string key that registers Fbs2ActivityViewModel in Hilt's view-model key set, with
 * one shared factory instance.
 */
package com.dorledor.app.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The KeySet qualifier marks the returned String as a member of Hilt's view-model key set rather
 * than a plain string binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Fbs2ActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // The key is the view model's fully qualified class name, so renaming or moving that class
    // must change this literal too.
    return "com.dorledor.app.ui.Fbs2ActivityViewModel";
  }

  // The holder idiom creates INSTANCE lazily, on the first access to this nested class, and the
  // JVM's class initialization keeps it to one copy.
  public static final class InstanceHolder {
    private static final Fbs2ActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Fbs2ActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
