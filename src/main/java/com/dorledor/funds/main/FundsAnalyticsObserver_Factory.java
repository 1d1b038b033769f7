/*
 * Exposes FundsAnalyticsObserver to Dagger through the Factory contract, whose get method is the
 * one entry point for obtaining an instance.
 */
package com.dorledor.funds.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty ScopeMetadata and QualifierMetadata mean this binding has no scope annotation and no
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FundsAnalyticsObserver_Factory implements Factory<FundsAnalyticsObserver> {
  @Override
  public FundsAnalyticsObserver get() {
    throw null;
  }
}
