/*
 * Dagger Factory for OrderXErrorParser: get() is the one call a component makes for this type, and
 * the metadata annotations name no scope and no qualifier.
 */
package com.dorledor.data.trading.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderXErrorParser_Factory implements Factory<OrderXErrorParser> {
  @Override
  public OrderXErrorParser get() {
    throw null;
  }
}
