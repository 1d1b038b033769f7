/*
 * Builds a value on each invoke, chosen by kind. Kind 0 gives a serializer over the Direction enum
 * values, and any other kind gives a text resource with its localized variants. Nothing is cached,
 * so each call allocates new objects.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider2 implements Function0 {
    public final int kind;

    public LazyValueProvider2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AnalyzeChartResponse.Direction[] directions = AnalyzeChartResponse.Direction.values();
                // The serializer receives the enum's fully qualified name together with every
                // constant returned by values().
                return new EnumValuesSerializer("com.dorledor.data.aiAnalytics.model.AnalyzeChartResponse.Direction", directions);
            default:
                // Each variant pairs a language qualifier with a resource path and two long
                // values. Both the id and the in qualifiers are listed, and the last entry uses
                // EmptyQualifiers with the unqualified values directory.
                final ResourceVariant[] directories = new ResourceVariant[]{new ResourceVariant(Qualifiers.language("ar"), "composeResources/com.pellaza.uikit.res/values-ar/strings.commonMain.cvr", 315L, 46L), new ResourceVariant(Qualifiers.language("es"), "composeResources/com.pellaza.uikit.res/values-es/strings.commonMain.cvr", 295L, 42L), new ResourceVariant(Qualifiers.language("id"), "composeResources/com.pellaza.uikit.res/values-id/strings.commonMain.cvr", 287L, 38L), new ResourceVariant(Qualifiers.language("in"), "composeResources/com.pellaza.uikit.res/values-in/strings.commonMain.cvr", 287L, 38L), new ResourceVariant(Qualifiers.language("ms"), "composeResources/com.pellaza.uikit.res/values-ms/strings.commonMain.cvr", 279L, 38L), new ResourceVariant(Qualifiers.language("pt"), "composeResources/com.pellaza.uikit.res/values-pt/strings.commonMain.cvr", 291L, 42L), new ResourceVariant(Qualifiers.language("th"), "composeResources/com.pellaza.uikit.res/values-th/strings.commonMain.cvr", 375L, 46L), new ResourceVariant(Qualifiers.language("tr"), "composeResources/com.pellaza.uikit.res/values-tr/strings.commonMain.cvr", 291L, 34L), new ResourceVariant(EmptyQualifiers.INSTANCE, "composeResources/com.pellaza.uikit.res/values/strings.commonMain.cvr", 275L, 34L)};
                return new TextResource("string:app_general_buy_button", kotlin.collections.e.D(directories));
        }
    }
}
