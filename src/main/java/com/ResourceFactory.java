/*
 * Builds one of several unrelated values, chosen by the kind given at construction, so one class
 * can back several zero-argument factories.
 */
package com;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResourceFactory implements Function0 {

    public final int kind;

    public ResourceFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 describes a drawable resource with one entry under the empty qualifier
                // set; the two -1L values are passed as given.
                QualifierSet qualifiers = QualifierSet.EMPTY;
                return new ImageResource(
                    "drawable:ic_fire_24",
                    Collections.singleton(
                        new ResourceEntry(
                            qualifiers,
                            "composeResources/com.pellaza.uikit.res/drawable/ic_fire_24.xml",
                            -1L,
                            -1L
                        )
                    )
                );
            case 1:
                StocksMarginConfig.Companion companion = StocksMarginConfig.Companion;
                // Kind 1 gives a list codec over margin configs, and kind 2 an enum codec over all
                // WeekdayValue constants.
                return new ListCodec<>(
                    MarginConfigCodec.INSTANCE.codec
                );
            case 2:
                CalendarDate.Companion dateCompanion = CalendarDate.Companion;
                WeekdayValue[] weekdays = WeekdayValue.values();
                return new EnumCodec<>(
                    "io.ktor.util.date.WeekDay",
                    weekdays
                );
            case 3:
                return new IndexState(0);
            case 4:
                return Unit.INSTANCE;
            // Any kind outside 0 to 4 yields a new RippleSettings, so an unexpected kind never
            // fails.
            default:
                return new RippleSettings();
        }
    }
}
