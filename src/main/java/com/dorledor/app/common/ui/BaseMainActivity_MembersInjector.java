package com.dorledor.app.common.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Members injector for BaseMainActivity; its class body declares no members.
 */
@QualifierMetadata
@DaggerGenerated
public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
}
