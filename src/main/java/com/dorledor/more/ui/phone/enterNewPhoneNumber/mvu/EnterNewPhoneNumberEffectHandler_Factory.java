/*
 * A Dagger Factory for EnterNewPhoneNumberEffectHandler, built on the raw Factory type so get is
 * declared to return Object.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnterNewPhoneNumberEffectHandler_Factory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
