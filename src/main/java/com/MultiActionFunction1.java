/*
 * A single Function1 whose behaviour is fixed by actionKind at construction: 0 adds a connection
 * banner, 1 records a breadcrumb, and any other value unpacks an offset.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiActionFunction1 implements Function1 {
   public final int actionKind;

   public MultiActionFunction1(int action) {
      this.actionKind = action;
   }

   @Override
   public final Object invoke(Object p1) {
      switch (this.actionKind) {
         case 0:
            ((NavigationStack.RootScope)p1).add((ScreenEntry[]) new BannerEntry[]{new ConnectionBanner(true)});
            return Unit.INSTANCE;
         case 1: {
            NetworkEvent networkEvent = (NetworkEvent)p1;
            LogEntry entry = new LogEntry();
            entry.level = LogLevel.INFO;
            entry.category = "network";
            entry.message = "PoorNetworkOrNotConnected shown";
            Breadcrumbs.add(entry);
            return new NetworkState.PoorNetworkResult();
         }
         // The long packs two ints, so 0x0000000300000005 yields PackedOffset(3, 5): the high word
         // comes from shifting by 32 and the low word from masking.
         default: {
            OffsetMathKt offset = (OffsetMathKt)p1;
            long packed = offset.packedValue;
            return new PackedOffset((int) (packed >> 32), (int) (packed & 0xffffffffL));
         }
      }
   }
}
