/*
 * Click action that records a pending action for the given owner and key, then sets the state's
 * shown and active flags to true.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdater implements Function0 {
   public final PendingActionState state;
   public final EventHandler owner;
   public final String key;

   public StateUpdater(PendingActionState state, EventHandler owner, String key) {
      super();
      this.state = state;
      this.owner = owner;
      this.key = key;
   }

   @Override
   public final Object invoke() {
      // pendingAction is assigned before the flags are set, so anything reacting to the flags
      // already finds it in place.
      this.state.pendingAction = new PendingAction(0, this.owner, this.key);
      PendingActionState current = this.state;
      ((SnapshotMutableValue) current.shown).setValue(true);
      ((SnapshotMutableValue) current.active).setValue(true);
      return Unit.INSTANCE;
   }
}
