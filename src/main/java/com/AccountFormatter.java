/*
 * Static helpers that turn an Account into display values: an app link URI built from its login
 * and server, margin and net profit as BigDecimal with the point moved two places left, the
 * server's platform, a title, and conversion between whole-unit text and minor-unit amounts.
 * Values come from account.details and its server, either of which may be null, and each helper
 * then falls back on a default: version "5" and no server name, zero, or null.
 */
package com;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountFormatter {
    @NotNull
    public static final String buildMetaTraderUri(@NotNull Account account) {
        Account.Platform type;
        Account.Server server;
        Account.Details details = account.details;
        String serverName = null;
        if (details == null || (server = details.getServer()) == null) {
            type = null;
        } else {
            type = server.platform;
        }
        String version;
        if (type == Account.Platform.MT4) {
            version = "4";
        } else {
            version = "5";
        }
        // The server name is read again through a separate null check, so it stays null whenever
        // details or server is missing.
        long j = account.login;
        Account.Details details2 = account.details;
        if (details2 != null) {
            Account.Server server2 = details2.getServer();
            if (server2 != null) {
                serverName = server2.name;
            }
        }
        StringBuilder sb = new StringBuilder("metatrader");
        sb.append(version);
        sb.append("://account?login=");
        sb.append(j);
        return StringBuilderJoin.appendPair(sb, "&server=", serverName);
    }

    /**
     * The margin is stored in hundredths, and movePointLeft(2) turns it into whole units: a stored
     * 12345 becomes 123.45 in value. With no details the result is zero with two decimal places.
     */
    public static final BigDecimal getMarginValue(@NotNull Account account) {
        BigDecimal bigDecimalValueOf;
        Account.Details details = account.details;
        if (details == null || (bigDecimalValueOf = BigDecimal.valueOf(details.getMargin())) == null) {
            bigDecimalValueOf = BigDecimal.ZERO;
        }
        AccountInfo.Companion.getClass();
        return bigDecimalValueOf.movePointLeft(2);
    }

    /**
     * Works like getMarginValue: the net profit is taken from details, or zero when there are
     * none, and divided by 100 through movePointLeft(2), so -250 becomes -2.50.
     */
    public static final BigDecimal getNetProfit(@NotNull Account account) {
        BigDecimal bigDecimalValueOf;
        Account.Details details = account.details;
        if (details == null || (bigDecimalValueOf = BigDecimal.valueOf(details.getNetProfit())) == null) {
            bigDecimalValueOf = BigDecimal.ZERO;
        }
        AccountInfo.Companion.getClass();
        return bigDecimalValueOf.movePointLeft(2);
    }

    @Nullable
    public static final Account.Platform getPlatformType(@NotNull Account account) {
        Account.Server server;
        Account.Details details = account.details;
        if (details != null && (server = details.getServer()) != null) {
            return server.platform;
        }
        return null;
    }

    @NotNull
    public static final String formatAmount(long j, @NotNull String str, @NotNull AccountInfo accountInfo) {
        if (accountInfo.getCurrencySymbol() != null) {
            str = accountInfo.getCurrencySymbol();
        } else {
            str = CurrencySymbols.symbolFor(str);
        }
        AccountInfo.Companion.getClass();
        return ErrorReporter2.builderFor(str).append(NumberFormatter.formatWithRounding(Double.valueOf(Math.abs(((double) j) / Math.pow(10.0d, 2))), 2, RoundingMode.FLOOR)).toString();
    }

    @NotNull
    public static final String getAccountTitle(@NotNull Account account, @NotNull Analytics analytics, boolean z) {
        String str = account.name;
        if (str.length() == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(analytics.getString(account.info.getTitleRes()));
            if (z) {
                sb.append(" ");
                sb.append(account.login);
            }
            return sb.toString();
        }
        return str;
    }

    @Nullable
    public static final Long parseAmountToCents(@NotNull Account account, @NotNull String str) {
        DecimalFormat decimalFormat = AmountFormats.DECIMAL_FORMAT;
        String normalized = kotlin.text.c.q(kotlin.text.c.q(str, String.valueOf(decimalFormat.getDecimalFormatSymbols().getGroupingSeparator()), "", false), String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()), ".", false);
        Number amount = kotlin.text.b.h(normalized);
        if (amount == null) {
            return null;
        }
        // Math.round rounds halves upward: 0.125 times 100 is 12.5, which gives 13.
        double value = amount.doubleValue();
        AccountInfo.Companion.getClass();
        // Rounded to the nearest minor unit.
        return Long.valueOf(Math.round(value * Math.pow(10.0d, 2)));
    }
}
