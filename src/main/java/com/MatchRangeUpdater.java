/*
 * For each MatchResult passed in, start takes a from the first match's b() and then keeps it,
 * because only -1 counts as unset. End becomes b plus one from the latest match. Matches giving
 * 2,4 then 7,9 leave start 2 and end 10. Each call returns an empty string.
 */
package com;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchRangeUpdater implements Function1 {
    public final CharHolder start;
    public final CharHolder end;

    public MatchRangeUpdater(CharHolder charHolder, CharHolder charHolder2) {
        this.start = charHolder;
        this.end = charHolder2;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        CharHolder charHolder = this.start;
        if (charHolder.value == -1) {
            charHolder.value = matchResult.b().a;
        }
        this.end.value = matchResult.b().b + 1;
        return "";
    }
}
