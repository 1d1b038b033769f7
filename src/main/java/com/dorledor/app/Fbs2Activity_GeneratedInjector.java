/*
 * Hilt entry point installed in the ActivityComponent; Hilt_Fbs2Activity$1 casts the activity
 * component to it and calls inject once per activity.
 */
package com.dorledor.app;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = Fbs2Activity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface Fbs2Activity_GeneratedInjector {
  void inject(Fbs2Activity activity);
}
