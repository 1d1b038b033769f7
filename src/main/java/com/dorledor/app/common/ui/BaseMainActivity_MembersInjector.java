package com.dorledor.app.common.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Members injector for BaseMainActivity; the build injects its @Inject fields through the one kapt
 * generates.
 */
@QualifierMetadata
@DaggerGenerated
public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  @Override
  public void injectMembers(BaseMainActivity instance) {
  }
}
