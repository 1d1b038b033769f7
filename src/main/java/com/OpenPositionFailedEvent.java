/*
 * Holds the details of a failed attempt to open a trading position and writes them into an error
 * report. enrich sets a fingerprint from the error code, then records the order, last quote,
 * account, server, balance figures and open positions as tags and extras. accountInfo pairs the
 * financial metrics with a set of position quotes.
 */
package com;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class OpenPositionFailedEvent implements ReportEnricher {
    public final String symbol;
    public final boolean isSell;
    public final String uuid;
    public final String errorCode;
    public final BigDecimal volume;
    public final BigDecimal stopLoss;
    public final BigDecimal takeProfit;
    public final String analyticsScreen;
    public final OrderResult.OrderResultStatus completion;
    public final String requiredMarginBuy;
    public final String requiredMarginSell;
    public final String oneTap;
    public final Quote lastQuote;
    public final Pair accountInfo;
    public final Account account;

    /**
     * errorCode comes first in the parameter list but is stored alongside the other order fields.
     * Only lastQuote and completion may be null, because enrich dereferences account and
     * accountInfo directly.
     */
    public OpenPositionFailedEvent(
            String errorCode,
            String symbol,

            boolean isSell,
            String uuid,
            BigDecimal volume,
            BigDecimal stopLoss,
            BigDecimal takeProfit,
            String analyticsScreen,

            String requiredMarginBuy,
            String requiredMarginSell,

            String oneTap,
            Quote lastQuote,
            Pair accountInfo,
            Account account,
            OrderResult.OrderResultStatus completion
    ) {
        this.symbol = symbol;
        this.isSell = isSell;
        this.uuid = uuid;
        this.errorCode = errorCode;
        this.volume = volume;
        this.stopLoss = stopLoss;
        this.takeProfit = takeProfit;
        this.analyticsScreen = analyticsScreen;

        this.requiredMarginBuy = requiredMarginBuy;
        this.requiredMarginSell = requiredMarginSell;
        this.oneTap = oneTap;
        this.lastQuote = lastQuote;
        this.accountInfo = accountInfo;
        this.account = account;
        this.completion = completion;
    }

    @Override
    public void enrich(ErrorReportScope report) {
        // The fingerprint depends only on the error code, so failures with the same code share one
        // fingerprint whatever the symbol or volume.
        String[] fingerprint = {"openPositionFailed", this.errorCode};
        report.setFingerprint(Arrays.asList(fingerprint));
        String str = this.symbol;
        report.setTag("symbol", str);
        report.setExtra("symbol", str);
        // isSell true becomes "SELL", and false becomes "BUY".
        String direction = this.isSell ? "SELL" : "BUY";
        report.setTag("direction", direction);
        report.setExtra("direction", direction);

        String uuid = this.uuid;
        report.setTag("uuid", uuid);
        report.setExtra("uuid", uuid);
        report.setExtra("volume", ErrorMessages.toPlainText(this.volume));
        report.setExtra("stopLoss", ErrorMessages.toPlainText(this.stopLoss));
        report.setExtra("takeProfit", ErrorMessages.toPlainText(this.takeProfit));
        report.setTag("errorCode", this.errorCode);
        report.setExtra("errorCode", this.errorCode);


        // String.valueOf turns a null value into the text "null" instead of throwing.
        report.setExtra("analyticsScreen", String.valueOf(this.analyticsScreen));
        report.setExtra("requiredMarginBuy", String.valueOf(this.requiredMarginBuy));
        report.setExtra("requiredMarginSell", String.valueOf(this.requiredMarginSell));
        report.setExtra("oneTap", this.oneTap);

        Quote lastQuote = this.lastQuote;
        // A missing quote records null for bid, ask and timestamp instead of skipping those keys.
        report.setExtra("lastQuoteBid", ErrorMessages.toPlainText(lastQuote != null ? lastQuote.bid : null));
        report.setExtra("lastQuoteAsk", ErrorMessages.toPlainText(lastQuote != null ? lastQuote.ask : null));
        Long timestamp = lastQuote != null ? Long.valueOf(lastQuote.timestamp) : null;
        report.setExtra("lastQuoteTimestamp", String.valueOf(timestamp));
        // accountInfo.a must be a FinancialMetrics and accountInfo.b a Set, or these casts throw.
        FinancialMetrics result = ((FinancialMetrics) this.accountInfo.a);
        Account account = this.account;
        Account.Connection sess = account.connection;
        // Each step of connection, then server, then type may be null, and any null makes the
        // server tag the text "null".
        Account.Server server = sess != null ? sess.server() : null;
        Account.ServerType serverType = server != null ? server.type : null;
        String strServerType = String.valueOf(serverType != null ? serverType.name() : null);
        report.setTag("server", strServerType);
        report.setExtra("account.server", strServerType);
        // isDemo and the server type are set both as a tag and as an extra, while most other
        // values are extras only.
        String strIsDemo = String.valueOf(account.isDemo);
        report.setExtra("account.isDemo", String.valueOf(account.isDemo));
        report.setTag("isDemo", strIsDemo);
        report.setExtra("account.serverId", String.valueOf(account.serverId));
        report.setExtra("account.currency", account.currency);
        report.setExtra("account.balance", ErrorMessages.toPlainText(result.balance));
        report.setExtra("account.equity", ErrorMessages.toPlainText(result.equity));
        report.setExtra("account.freeMargin", ErrorMessages.toPlainText(result.freeMargin));
        report.setExtra("account.margin", ErrorMessages.toPlainText(result.margin));
        report.setExtra("account.leverage", String.valueOf(account.leverage));

        OrderResult.OrderResultStatus completion = this.completion;
        // A null completion records "null" under completedBy.
        report.setExtra("completedBy", String.valueOf(completion != null ? completion.actor : null));

        // The count and list come from the positions map in the metrics, while the quotes come
        // from the separate set in accountInfo.
        Collection positionItems = result.positions.values();
        Set positionItems1 = (Set) this.accountInfo.b;
        report.setExtra("openPositionsCount", String.valueOf(positionItems.size()));
        // Both collections go to CollectionsKt.P with a "; " separator, a formatter and 30 as the
        // final argument.
        report.setExtra("openPositions", CollectionsKt.P((Iterable) positionItems, "; ", null, null, new PositionFormatter(1), 30));
        report.setExtra("openPositionsQuotes", CollectionsKt.P((Iterable) positionItems1, "; ", null, null, new QuoteFormatter(1), 30));
    }
}
