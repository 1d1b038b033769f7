/*
 * Lazily supplies one of two values chosen by selector: 0 yields the serializer for
 * AppConfig3.Config, and any other value yields a string resource described by a key and a list of
 * per-locale file entries. selector is final, so each instance keeps returning the same kind of
 * value.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class LazyResourceProvider implements Function0 {

    public final int selector;

    public LazyResourceProvider(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            // Only 0 has its own case; every other selector falls to default, so unknown values
            // raise no error.
            case 0:
                AppConfig3.Companion companion = AppConfig3.Companion;
                return AppConfig3.Config.Companion.serializer();
            default:
                // A new TextResource is built on each call. Each variant names a locale qualifier
                // and the strings file for it; id and in get separate entries, and the last entry
                // uses DefaultQualifiers.EMPTY with the unqualified values file.
                return new TextResource("string:app_positions_list_closed_filter_apply_button", kotlin.collections.e.D(new ResourceVariant[]{new ResourceVariant(LocaleTag.of("ar"), "composeResources/com.pellaza.uikit.res/values-ar/strings.commonMain.cvr", 924L, 69L), new ResourceVariant(LocaleTag.of("es"), "composeResources/com.pellaza.uikit.res/values-es/strings.commonMain.cvr", 816L, 65L), new ResourceVariant(LocaleTag.of("id"), "composeResources/com.pellaza.uikit.res/values-id/strings.commonMain.cvr", 776L, 65L), new ResourceVariant(LocaleTag.of("in"), "composeResources/com.pellaza.uikit.res/values-in/strings.commonMain.cvr", 776L, 65L), new ResourceVariant(LocaleTag.of("ms"), "composeResources/com.pellaza.uikit.res/values-ms/strings.commonMain.cvr", 760L, 61L), new ResourceVariant(LocaleTag.of("pt"), "composeResources/com.pellaza.uikit.res/values-pt/strings.commonMain.cvr", 796L, 65L), new ResourceVariant(LocaleTag.of("th"), "composeResources/com.pellaza.uikit.res/values-th/strings.commonMain.cvr", 1172L, 81L), new ResourceVariant(LocaleTag.of("tr"), "composeResources/com.pellaza.uikit.res/values-tr/strings.commonMain.cvr", 776L, 61L), new ResourceVariant(DefaultQualifiers.EMPTY, "composeResources/com.pellaza.uikit.res/values/strings.commonMain.cvr", 748L, 61L)}));
        }
    }
}
