/*
 * Frame clock that is also a coroutine context element. awaitFrame wraps the caller in a
 * cancellable continuation and queues a Waiter holding it and the frame callback in a shared
 * waiter list. Adding to the list returns a cancel handle, and cancelling the coroutine invokes
 * that handle through CancelHandler. Waiter.fail resumes the waiting coroutine with an error, and
 * clear drops both references. The context methods delegate to Kotlin's default element behavior,
 * with this instance as the only element.
 */
package com;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FrameAwaiter implements FrameClock {
   @Nullable
   public final JobHandle parent;
   @NotNull
   public final WaiterList<FrameAwaiter.Waiter<?>> waiters;

   public FrameAwaiter(@Nullable JobHandle parent) {
      super();
      this.parent = parent;
      this.waiters = new WaiterList<>();
   }

   @Override
   public final <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      // As a single element, folding applies operation once, to initial and this.
      return operation.invoke(initial, this);
   }

   @Nullable
   @Override
   public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @NotNull
   @Override
   public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   @NotNull
   @Override
   public final CoroutineContext plus(@NotNull CoroutineContext context) {
      return CoroutineContext.DefaultImpls.plus(this, context);
   }

   @Nullable
   @Override
   public final Object awaitFrame(@NotNull Continuation continuation, @NotNull Function1 onFrame) {
      // The caller's continuation is intercepted and wrapped so that it can be cancelled and
      // resumed later.
      CancellableContinuation2 cancellable = new CancellableContinuation2<>(1, ContinuationIntrinsics.intercepted(continuation));
      cancellable.initCancellability();
      FrameAwaiter.Waiter waiter = new FrameAwaiter.Waiter<>(0);
      waiter.continuation = cancellable;
      waiter.callback = onFrame;
      JobHandle parent = this.parent;
      // Adding the waiter together with the parent job yields the handle that cancellation later
      // invokes through CancelHandler.
      CancelHandle handle = this.waiters.add(waiter, parent);
      cancellable.invokeOnCancellation(new CancelHandler(handle));
      // The result is returned as is, which may be the suspended marker passed back to the caller.
      Object result = cancellable.getResult();
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      return result;
   }

   /**
    * Queue entry for one awaitFrame call; callback maps a Long frame time to the result type R.
    */
   public static final class Waiter<R> extends WaiterList.Entry {
      @Nullable
      public Function1<? super Long, ? extends R> callback;
      @Nullable
      public CancellableContinuation2 continuation;

      @Override
      public final void clear() {
         this.callback = null;
         this.continuation = null;
      }

      /**
       * Resumes the waiting coroutine with the error wrapped as a failure; once clear has run, it
       * does nothing.
       */
      @Override
      public final void fail(@NotNull Throwable error) {
         CancellableContinuation2 current = this.continuation;
         if (current != null) {
            Outcome.Companion companion = Outcome.Companion;
            current.resumeWith(new Outcome.Failure(error));
         }

      }

      /**
       * The int argument is not used.
       */
      public Waiter(int ignored) {
      }
   }
}
