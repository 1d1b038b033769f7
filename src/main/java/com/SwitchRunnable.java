/*
 * Deferred action whose behavior is picked by kind, acting on one target object. Kind 0 yields an
 * exception's message, or a fixed fallback text when the message is null. Kind 1 sends a reset
 * event to a handler, and kind 2 invokes a stored function. Any other kind selects everything
 * across a selection controller's selectables and publishes the result.
 */
package com;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchRunnable implements Function0<Object> {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                String message = ((Exception) obj2).getMessage();
                return message == null ? "caching failed" : message;
            case 1:
                ((EventHandler) obj2).handle(ResetEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((Function0) obj2).invoke();
                return Unit.INSTANCE;
            default:
                SelectionController controller = (SelectionController) obj2;
                SelectableRegistry registry = controller.registry;
                // Selectables are walked in the order that sortedSelectables returns them for the
                // container, so first and last below follow that order.
                ArrayList selectables = registry.sortedSelectables(controller.requireContainer());
                // With no selectables, nothing is published and the callback does not fire.
                if (!selectables.isEmpty()) {
                    LongKeyedMap empty = LongMapDefaults.EMPTY;
                    LongKeyedMap map = new LongKeyedMap();
                    int size2 = selectables.size();
                    Selection first = null;
                    Selection last = null;
                    for (int i2 = 0; i2 < size2; i2++) {
                        Selectable selectable = (Selectable) selectables.get(i2);
                        Selection selection = selectable.fullSelection();
                        // Selectables without a full selection are skipped; they neither enter the
                        // map nor change first or last.
                        if (selection != null) {
                            if (first == null) {
                                first = selection;
                            }
                            long id = selectable.selectableId();
                            // Each selection is written directly into the map's key and value
                            // arrays, at the slot found for the selectable's id.
                            int slot = map.findSlot(id);
                            Object[] objArr = map.values;
                            Object obj3 = objArr[slot];
                            map.keys[slot] = id;
                            objArr[slot] = selection;
                            last = selection;
                        }
                    }
                    if (map.size != 0) {
                        Selection combined;
                        // With several selections, the combined one runs from the first's start to
                        // the last's end; for example, selections over A and C span from A's start
                        // to C's end. A single selection is used as is.
                        if (first != last) {
                            combined = new Selection(first.start, last.end, false);
                        } else {
                            combined = first;
                        }
                        ((ObservableState) registry.subselections).setValue(map);
                        controller.onSelectionChange.invoke(combined);
                        controller.pendingState = null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
