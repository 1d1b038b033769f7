/*
 * Groups two empty Dagger modules, BindsModule and KeyModule, each annotated with InstallIn and
 * declaring no bindings or provider methods.
 */
package com.dorledor.accountSettings.attachPartner;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement
public final class PartnerAttachmentViewModel_HiltModules {

    @dagger.Module
    @InstallIn
    public static abstract class BindsModule {
    }

    @dagger.Module
    @InstallIn
    public static final class KeyModule {
    }
}
