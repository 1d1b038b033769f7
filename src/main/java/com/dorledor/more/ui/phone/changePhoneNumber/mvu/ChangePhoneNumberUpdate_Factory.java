/*
 * A Dagger Factory that builds ChangePhoneNumberUpdate through its no-argument constructor, so it
 * takes no providers and has no fields.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangePhoneNumberUpdate_Factory implements Factory {
    @Override
    public final Object get() {
        // Each call constructs a new object and nothing caches it, so two calls yield two distinct
        // updates.
        return new ChangePhoneNumberUpdate();
    }

    public static final class InstanceHolder {
        static {
            new ChangePhoneNumberUpdate_Factory();
        }
    }
}
