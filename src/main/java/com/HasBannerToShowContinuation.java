/*
 * Holds the suspended state of hasBannerToShow and re-enters BaseBannerManager.hasBannerToShowImpl
 * with itself when resumed.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ContinuationMetadata(
   c = "com.dorledor.banner.manager.BaseBannerManager",
   f = "BaseBannerManager.kt",
   l = 19,
   m = "hasBannerToShow$suspendImpl",
   v = 1
)
public final class HasBannerToShowContinuation extends ContinuationImpl {
   public BaseBannerManager savedManager;
   public Object result;
   public int label;
   public final BaseBannerManager owner;

   public HasBannerToShowContinuation(BaseBannerManager owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit of label is set before re-entry, which by Kotlin coroutine convention marks
      // the call as a resumption rather than a fresh start.
      this.label |= Integer.MIN_VALUE;
      return BaseBannerManager.hasBannerToShowImpl(this.owner, this);
   }
}
