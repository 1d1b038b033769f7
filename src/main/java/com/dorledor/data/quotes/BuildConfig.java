package com.dorledor.data.quotes;

public final class BuildConfig {
}
