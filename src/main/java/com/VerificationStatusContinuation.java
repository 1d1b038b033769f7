/*
 * Resume state for VerificationRepo's suspending getVerificationStatus call; when resumed, it
 * stores the result and re-enters that method with itself.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.dorledor.verification.user.repo.VerificationRepo",
   f = "VerificationRepo.kt",
   l = 62,
   m = "getVerificationStatus-IoAF18A",
   v = 1
)
public final class VerificationStatusContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final VerificationRepo repo;

   public VerificationStatusContinuation(VerificationRepo repo, ContinuationImpl completion) {
      super(completion);
      this.repo = repo;
   }

   @Nullable
   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Setting the sign bit of label follows Kotlin's convention for marking a call as a
      // resumption.
      this.label |= Integer.MIN_VALUE;
      Object status = this.repo.getVerificationStatus(this);
      if (status == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return status;
      }

      // A finished call is wrapped in Outcome, while the suspended marker passes through
      // unwrapped.
      return new Outcome<>(status);
   }
}
