package com.dorledor.utils.tradingView;

public final class BuildConfig {
}
