/*
 * Computes account summary metrics once and emits them as a single-value flow. The other engine
 * methods return fixed zero or empty results for any input, and the nested Factory makes a new
 * calculator on each invoke.
 */
package com;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SummaryCalculator implements FinancialMetricsEngine {

    @Keep2
    public static final class Factory implements Provider {

        @NotNull
        public static final Factory INSTANCE = new Factory();

        @Override
        public final Object invoke() {
            return new SummaryCalculator();
        }
    }

    @Override
    @NotNull
    public final Flow<FinancialMetrics> summarize(@NotNull Account account) {
        // Balance and credit are read in hundredths, so a balance of 12345 becomes 123.45.
        BigDecimal bigDecimalMovePointLeft = BigDecimal.valueOf(account.balance).movePointLeft(2);
        BigDecimal accountProfits = AccountFormatter.getNetProfit(account);
        BigDecimal accountMarginValue = AccountFormatter.getMarginValue(account);
        // Margin level is profit over margin value times 100. divide keeps the profit's scale with
        // HALF_EVEN, so 50.00 over 200.00 gives 0.25 and then 25, while a scale-0 profit of 50
        // over 200 rounds to 0. longValue drops any fraction, and a margin of zero or less gives
        // 0.
        long accountMargin = accountMarginValue.compareTo(BigDecimal.ZERO) > 0 ? accountProfits.divide(accountMarginValue, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100L)).round(MathContext.UNLIMITED).longValue() : 0;
        BigDecimal bigDecimalMovePointLeft2 = BigDecimal.valueOf(account.credit).movePointLeft(2);
        // Three differences follow: profit minus margin value, profit minus balance, and balance
        // minus margin value.
        BigDecimal bigDecimalSubtract = accountProfits.subtract(accountMarginValue);
        BigDecimal bigDecimalSubtract2 = accountProfits.subtract(bigDecimalMovePointLeft);
        BigDecimal bigDecimalSubtract3 = bigDecimalMovePointLeft.subtract(accountMarginValue);
        // Uses the same test as the division guard, so it is true only for a positive margin
        // value.
        boolean z = accountMarginValue.compareTo(BigDecimal.ZERO) > 0;
        OpenPositions openPositions = OpenPositions.EMPTY;
        return new ConstantFlow(new FinancialMetrics(account.accountId, bigDecimalMovePointLeft, bigDecimalMovePointLeft2, accountMarginValue, accountProfits, bigDecimalSubtract, accountMargin, bigDecimalSubtract2, bigDecimalSubtract3, z, openPositions, account.currency));
    }

    @Override
    @Nullable
    public final Object getEmptyResult(@NotNull Account account, @NotNull InstrumentResponse instrumentResponse, @NotNull ContinuationImpl continuation) {
        return EmptyList.INSTANCE;
    }

    @Override
    @NotNull
    public final Flow<BigDecimal> createPlaceholder(@NotNull Account account, @NotNull InstrumentResponse instrumentResponse, @NotNull BigDecimal bigDecimal, boolean z) {
        return new ConstantFlow(BigDecimal.ZERO);
    }

    @Override
    @Nullable
    public final Object calculateAmount(@NotNull Account account, @NotNull InstrumentResponse instrumentResponse, @NotNull OpenPosition openPosition, @NotNull BigDecimal bigDecimal, @NotNull VolumeValidationCoroutine volumeValidationCoroutine) {
        return BigDecimal.ZERO;
    }

    @Override
    @Nullable
    public final Object calculateAdjustedAmount(@NotNull Account account, @NotNull InstrumentResponse instrumentResponse, boolean z, @NotNull BigDecimal bigDecimal, @NotNull BigDecimal bigDecimal2, @Nullable BigDecimal bigDecimal3, @NotNull ContinuationImpl continuation) {
        return BigDecimal.ZERO;
    }
}
