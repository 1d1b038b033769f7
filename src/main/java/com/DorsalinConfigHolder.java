/*
 * Creates a single static DorsalinModule.Config when the class is loaded. Its first three values
 * come from StringCipher.decode, and the last is a list of five content block identifiers.
 */
package com;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class DorsalinConfigHolder {

    @NotNull
    public static final DorsalinModule.Config config;

    static {
        new DorsalinModule.Config("https://analytics.broker.example", "",
                "",
                Arrays.asList(new String[]{"trade_content_block", "funds_content_block", "more_content_block",
                "vip_content_block", "ct_dashboard_content_block"}));
        // Arrays.asList returns a fixed-size list, so the block ids in config can be replaced but
        // not added to or removed.
        config = new DorsalinModule.Config(StringCipher.decode(new byte[]{},
                new byte[]{}),
                StringCipher.decode(new byte[]{},
                new byte[]{}),
                StringCipher.decode(new byte[]{},
                new byte[]{}),
                Arrays.asList(new String[]{"trade_content_block", "funds_content_block", "more_content_block",
                "vip_content_block", "ct_dashboard_content_block"}));
    }
}
