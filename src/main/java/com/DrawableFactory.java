package com;

import java.util.Collections;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument supplier whose result depends on kind: it builds the ic_transaction_arrow drawable,
 * backed by a single XML file entry with no qualifiers.
 */
public final class DrawableFactory implements Function0 {
    public final int kind;

    public DrawableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only 0 returns Unit. Every other value, negative ones included, takes the drawable
        // branch.
        if (this.kind == 0) {
            return Unit.INSTANCE;
        } else {
            Set files;

            files = Collections.singleton(
                    new ResourceEntry(
                            QualifierSet.NONE,
                            "composeResources/com.pellaza.uikit.res/drawable/ic_transaction_arrow.xml",
                            -1L,
                            -1L));

            return new UiDrawable("drawable:ic_transaction_arrow", files);
        }
    }
}
