/*
 * Supplies a Dagger Factory that builds PartnerAttachmentUpdate through its no-argument
 * constructor, with no injected dependencies.
 */
package com.dorledor.accountSettings.attachPartner.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PartnerAttachmentUpdate_Factory implements Factory {

    public static final class InstanceHolder {

        static {
            new PartnerAttachmentUpdate_Factory();
        }
    }

    @Override
    public final Object get() {
        // Creates a fresh PartnerAttachmentUpdate on each call, so callers never share an instance
        // obtained through this factory.
        return new PartnerAttachmentUpdate();
    }
}
