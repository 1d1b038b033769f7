/*
 * Declares a single no-argument callback, navigateBack, with no return value.
 */
package com.dorledor.verification.phone

public interface PhoneVerificationContract {
  public fun navigateBack()
}
