/*
 * Draws one entry of a lazy account list. It reads the account at the given index and builds or
 * reuses a click callback that reports that account's id. It then shows an account card, marked
 * selected when the account's id equals selectedId, followed by a 12-unit spacer. The callback
 * lives in the composer's remembered slot and is rebuilt only when the handler or the item
 * changes.
 */
package com;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountItemContent implements ItemContentFunction {
    public final List items;
    public final Function1 onSelect;
    public final long selectedId;
    public final IconSource state;

    public AccountItemContent(List items, Function1 onSelect, long selectedId, IconSource state) {
        this.items = items;
        this.onSelect = onSelect;
        this.selectedId = selectedId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object lazyItemScope, Object index, Object composer, Object changedFlags) {
        LazyItemScope scope = (LazyItemScope) lazyItemScope;
        int itemIndex = ((Number) index).intValue();
        androidx.compose.runtime.a composer1 = (androidx.compose.runtime.a) composer;
        int changed = ((Number) changedFlags).intValue();

        // If the caller left the bits in mask 6 unset, they are filled from composer1.M(scope): 4
        // when it returns true, otherwise 2. The index uses mask 48 the same way, with 32 or 16.
        if ((changed & 6) == 0) {
            changed |= composer1.M(scope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= composer1.d(itemIndex) ? 32 : 16;
        }
        // The body runs only when (changed & 147) differs from 146. For example, flags 2|16|128 =
        // 146 take the else branch and call G instead.
        if (composer1.r(changed & 1, (changed & 147) != 146)) {
            Account item = (Account) this.items.get(itemIndex);
            composer1.N(472108034);
            boolean changedBounds = composer1.M(this.onSelect) | composer1.M(item);
            Object existing = composer1.z();
            // A new callback is made when the handler or the item differ, or when the slot still
            // holds the composer's empty marker. It is then stored with s so later passes reuse
            // it.
            if (changedBounds || existing == androidx.compose.runtime.a.a_2.a) {
                existing = new AccountClickAction(this.onSelect, item);
                composer1.s(existing);
            }
            boolean selected = this.selectedId == item.id;
            AccountCard.show(item, null, (Function0) existing, selected, false, null, null, false, this.state, composer1, 0, 242);
            SpacerKt.spacer(12, composer1);
            composer1.H();
        } else {
            composer1.G();
        }
        return Unit.INSTANCE;
    }
}
