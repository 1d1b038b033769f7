package com.dorledor.app.common;

public final class BuildConfig {
}
