/*
 * One Function1 whose behaviour depends on the selector fixed at construction. Selector 0
 * configures the InfoSheet builder it receives for the one-tap trading info sheet and returns
 * Unit. Any other selector unwraps the value of the Holder it receives.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchLambda2 implements Function1 {
    public final int selector;

    public DispatchLambda2(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        switch (i) {
            case 0:
                InfoSheet.Builder builder = (InfoSheet.Builder) obj;
                builder.setDescription(com.pellaza.pa.id.R.string.app_chart_one_tap_trading_info);
                Illustration illustration = (Illustration) Illustrations.oneTapTrading.getValue();
                ColorScheme scheme = AppTheme.defaultScheme;
                builder.illustration = new IllustrationImage(illustration);
                // The sheet is made non-cancelable, so it must be closed through its own controls.
                builder.cancelable = false;
                builder.setAnalytics("OneClickTradingBottomBlock", ((InfoSheet.Placement.Bottom) null).value);
                return Unit.a;
            default:
                // Every selector other than 0 lands here, so the argument must be a Holder.
                return ((Holder) obj).value;
        }
    }
}
