package com.dorledor.data.cardVerification;

public final class BuildConfig {
}
