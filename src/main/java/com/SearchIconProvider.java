/*
 * On each call, builds a new drawable reference for the search icon, backed by one resource entry
 * with no qualifiers.
 */
package com;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

public final class SearchIconProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new DrawableRef("drawable:ic_search", Collections.singleton(new ResourceEntry(ResourceQualifiers.NONE, "composeResources/com.pellaza.uikit.res/drawable/ic_search.xml", -1L, -1L)));
    }
}
