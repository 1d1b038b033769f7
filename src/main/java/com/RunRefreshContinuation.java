/*
 * Continuation used by AuthTokenManager's token refresh. When resumed, it stores the result, sets
 * the label's high bit and calls runTokenRefresh again with itself, so the routine picks up from
 * the state saved here.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@gs4(c = "com.pellaza.authData.token.token.AuthTokenManager", f = "AuthTokenManager.kt", l = {327}, m = "runRefresh-IoAF18A", v = 1)
public final class RunRefreshContinuation extends f14 {
  public Object result;
  public p69 mutex;
  public int label;
  public final AuthTokenManager tokenManager;

  public RunRefreshContinuation(AuthTokenManager authTokenManager, f14 continuation) {
    super(continuation);
    this.tokenManager = authTokenManager;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull Object obj) {
    this.result = obj;
    this.label |= 0x80000000;
    Object outcome = AuthTokenManager.runTokenRefresh(this.tokenManager, this);
    // A suspension marker passes through unchanged; any other outcome is wrapped in g5f.
    return outcome == m64.COROUTINE_SUSPENDED ? outcome : new g5f<>(outcome);
  }
}
