/*
 * Composable lambda that emits one ItemRow for each id in ItemRows.itemIds. Each row gets a
 * semantics modifier with a per-index callback and shares the captured host, expanded flag and
 * style.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemRenderer implements Function2 {
    public final ItemHost $host;
    public final boolean $isExpanded;
    public final ItemStyle $style;

    public ItemRenderer(ItemHost host, boolean isExpanded, ItemStyle style) {
        this.$host = host;
        this.$isExpanded = isExpanded;
        this.$style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        IntValues itemIds = ItemRows.itemIds;
        // The second flag is false only when the low two bits equal 2; in that case G runs and no
        // rows are emitted.
        if (aVar.r(intValue & 1, (intValue & 3) != 2)) {
            // The size is read once, so the loop covers exactly the ids present when it starts.
            int size = itemIds.size;
            for (int index = 0; index < size; index++) {
                int itemId = itemIds.get(index);
                boolean changed = aVar.d(index);
                Object readVal = aVar.z();
                // Remembered per-index semantics callback
                if (changed || readVal == androidx.compose.runtime.a.a_2.a) {
                    // A new ItemSemantics is built and stored through s when d(index) reports true
                    // or z returns the a_2.a marker; otherwise the object from z is reused.
                    readVal = new ItemSemantics(index);
                    aVar.s(readVal);
                }
                Function1 callback = (Function1) readVal;
                // Row position comes from the loop index, while the id and the shared host, flag
                // and style are passed to ItemRow.
                ItemRows.ItemRow(
                    SemanticsModifiers.semantics(Modifier.Companion.INSTANCE, false, callback), this.$host, itemId, this.$isExpanded, this.$style, aVar, 0);
            }
        } else {
            aVar.G();
        }
        return Unit.a;
    }
}
