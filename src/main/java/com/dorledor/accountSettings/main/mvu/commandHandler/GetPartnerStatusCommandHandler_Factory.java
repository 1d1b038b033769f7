/*
 * Dagger factory for GetPartnerStatusCommandHandler, implementing Factory so the graph requests
 * instances through get(); the empty qualifier and scope metadata describe a binding with neither
 * a qualifier nor a scope.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetPartnerStatusCommandHandler_Factory implements Factory<GetPartnerStatusCommandHandler> {
  @Override
  public GetPartnerStatusCommandHandler get() {
    throw null;
  }
}
