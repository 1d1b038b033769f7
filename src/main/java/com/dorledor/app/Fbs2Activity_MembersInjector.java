/*
 * Dagger members injector for Fbs2Activity that declares no fields or methods of its own.
 */
package com.dorledor.app;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class Fbs2Activity_MembersInjector implements MembersInjector<Fbs2Activity> {
}
