/*
 * A Dagger Factory for EnterConfirmationCodeAnalyticsObserver, built on the raw Factory type so
 * get is declared to return Object.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnterConfirmationCodeAnalyticsObserver_Factory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
