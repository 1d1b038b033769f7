/*
 * Coroutine body that combines three decimal inputs into a single value, (balance - credit) * rate
 * * 5000. Each invoke builds a fresh instance, stores the three arguments in it and runs its body
 * at once, so no instance is reused between calls. The body never suspends, so the computed value
 * is returned directly.
 */
package com;

import java.math.BigDecimal;

import kotlin.Unit;

@gs4(c = "com.dorledor.data.onboarding.OnboardingRepo$listenPnl$1", f = "OnboardingRepo.kt", l = {}, m = "invokeSuspend", v = 1)
public final class PnlCombineCoroutine extends nvg implements ac8 {
  public BigDecimal balance;
  public BigDecimal credit;
  public BigDecimal rate;

  public PnlCombineCoroutine(int i, b14 continuation) {
    super(i, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
    BigDecimal bigDecimal = (BigDecimal) obj;
    BigDecimal bigDecimal2 = (BigDecimal) obj2;
    BigDecimal bigDecimal3 = (BigDecimal) obj3;
    b14 continuation = (b14) obj4;
    // A new instance per call keeps one call's inputs from leaking into another.
    PnlCombineCoroutine pnlCombineCoroutine = new PnlCombineCoroutine(4, continuation);
    pnlCombineCoroutine.balance = bigDecimal;
    pnlCombineCoroutine.credit = bigDecimal2;
    pnlCombineCoroutine.rate = bigDecimal3;
    return pnlCombineCoroutine.invokeSuspend(Unit.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    m64 coroutineSingletons = m64.COROUTINE_SUSPENDED;
    n5f.b(obj);
    // Example: balance 120, credit 20 and rate 0.01 give 100 * 0.01 * 5000 = 5000. A null input
    // throws NullPointerException.
    return this.balance.subtract(this.credit).multiply(this.rate).multiply(new BigDecimal(5000));
  }
}
