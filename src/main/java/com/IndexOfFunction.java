/*
 * Maps a country to a Pair of the Integer that StringsKt.I computes from the country name and the
 * captured search string, and the country itself.
 */
package com;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class IndexOfFunction implements Function1 {
    public final String $indexString;

    public IndexOfFunction(String indexString) {
        this.$indexString = indexString;
    }

    @Override
    public final Object invoke(Object entity) {
        CountryItem country = (CountryItem) entity;

        String searchString = this.$indexString;
        String nameEn = country.name;
        Integer index = StringsKt.I(nameEn, searchString, 0, true, 2);
        Pair result = new Pair(index, country);
        return result;
    }
}
