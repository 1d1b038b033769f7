/*
 * A Dagger Factory for ChangePhoneNumberEffectHandler, built on the raw Factory type so get is
 * declared to return Object.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangePhoneNumberEffectHandler_Factory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
