/*
 * Dagger members injector for Fbs2BaseApp that declares no fields or methods of its own.
 */
package com.dorledor.app.common;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class Fbs2BaseApp_MembersInjector implements MembersInjector<Fbs2BaseApp> {
}
