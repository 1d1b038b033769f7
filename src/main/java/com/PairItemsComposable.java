/*
 * Composable body that renders one PairItemRow for each pair in items. It keeps one coroutine
 * scope stored through the composer, and for each row it builds or reuses a tap action bound to
 * that scope, the item host and the row index.
 */
package com;

import androidx.compose.runtime.a$a_2$a;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PairItemsComposable implements Function2 {
    public final ItemCollection items;
    public final ItemHost itemScope;

    public PairItemsComposable(ItemCollection items, ItemHost itemScope) {
        this.items = items;
        this.itemScope = itemScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int changed = ((Integer) obj2).intValue();
        // When this check fails, the else branch calls composer.G() and renders nothing.
        if (composer.r(changed & 1, (changed & 3) != 2)) {
            Object targets = composer.z();
            a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
            // A new scope is created only when the stored slot holds the empty marker.
            if (targets == empty) {
                targets = CompositionScopes.create(kotlin.coroutines.e.a, composer);
                composer.s(targets);
            }
            CoroutineScope scope = (CoroutineScope) targets;
            Iterable entries = this.items;
            int nextIndex = 0;
            for (Object entry : entries) {
                int index = nextIndex;
                nextIndex++;
                // The index is counted by hand, so a negative value means it overflowed past
                // Integer.MAX_VALUE items.
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                Pair itemModel = (Pair) entry;

                boolean invalid1 = composer.B(scope);
                ItemHost host = this.itemScope;
                // Non-short-circuit OR makes all three composer checks run on every pass.
                boolean invalid2 = invalid1 | composer.M(host) | composer.d(index);
                Object remembered = composer.z();
                // A new ItemTapAction is built when scope, host or index changed or nothing is
                // stored yet. Otherwise the stored one is passed on.
                if (invalid2 || remembered == empty) {

                    remembered = new ItemTapAction(scope, host, index);
                    composer.s(remembered);

                }
                Function0 onButtonTap = (Function0) remembered;
                PairItemRow.render(host, index, itemModel, onButtonTap, composer, 0);


            }


        } else {
            composer.G();
        }

        return Unit.INSTANCE;
    }
}
