package com.dorledor.data.createAccount;

public final class BuildConfig {
}
