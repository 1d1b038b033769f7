/*
 * Describes the string resource app_ok_common_button as a zog with one file entry per locale.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class StringResourceProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nine j3f entries: eight locale-tagged ones built with kog.a, and a final one under r66.a
        // for the unqualified values file; each gives a path and two numbers. The id and in
        // entries share the same numbers while naming separate files, and each call builds new
        // objects.
        return new zog("string:app_ok_common_button", kotlin.collections.e.D(new j3f[]{new j3f(kog.a("ar"), "composeResources/com.pellaza.uikit.res/values-ar/strings.commonMain.cvr", 879L, 44L), new j3f(kog.a("es"), "composeResources/com.pellaza.uikit.res/values-es/strings.commonMain.cvr", 775L, 40L), new j3f(kog.a("id"), "composeResources/com.pellaza.uikit.res/values-id/strings.commonMain.cvr", 743L, 32L), new j3f(kog.a("in"), "composeResources/com.pellaza.uikit.res/values-in/strings.commonMain.cvr", 743L, 32L), new j3f(kog.a("ms"), "composeResources/com.pellaza.uikit.res/values-ms/strings.commonMain.cvr", 727L, 32L), new j3f(kog.a("pt"), "composeResources/com.pellaza.uikit.res/values-pt/strings.commonMain.cvr", 763L, 32L), new j3f(kog.a("th"), "composeResources/com.pellaza.uikit.res/values-th/strings.commonMain.cvr", 1127L, 44L), new j3f(kog.a("tr"), "composeResources/com.pellaza.uikit.res/values-tr/strings.commonMain.cvr", 739L, 36L), new j3f(r66.a, "composeResources/com.pellaza.uikit.res/values/strings.commonMain.cvr", 715L, 32L)}));
    }
}
