/*
 * Reacts to the end of a reauthentication: on failure it resets the owner's current session, and
 * on success it does nothing.
 */
package com;

public final class ReauthListener implements ReauthManager.Listener {
   public final ReauthManager owner;

   public ReauthListener(ReauthManager owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onFinished(boolean success) {
      if (!success) {
         this.owner.sessionProvider.get().reset();
      }

   }
}
