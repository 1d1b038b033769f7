/*
 * Supplies a Dagger Factory implementation marked with Dagger's generated, qualifier and scope
 * metadata annotations, with get() as the only method it overrides.
 */
package com.dorledor.accountSettings.attachPartner.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PartnerAttachmentEffectHandler_Factory implements Factory {

    @Override
    public final Object get() {
        throw null;
    }
}
