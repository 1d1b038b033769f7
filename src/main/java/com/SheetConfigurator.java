/*
 * Chooses its behaviour by kind. Kind 0 configures a wcc.a stack with a single lkc entry named
 * verificationFull, which uses the notification-permission bottom sheet title and description
 * strings. Any other kind drains a gbf cursor, collects column 0 of each row as an int, and
 * returns n2g.a over the collected ids.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SheetConfigurator implements Function1 {
    public final int kind;

    public SheetConfigurator(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                wcc.a scopedStack = (wcc.a) obj;
                // The array is created as ro1[] but passed as q41[], so lkc must be assignable to
                // ro1 and ro1 to q41.
                scopedStack.b((q41[]) new ro1[]{new lkc("verificationFull", com.pellaza.pa.id.R.string.app_verification_allow_notifications_bottom_sheet_title, com.pellaza.pa.id.R.string.app_verification_allow_notifications_bottom_sheet_description, 28)});
                return Unit.a;
            default:
                gbf cursor = (gbf) obj;
                z1g ids = new z1g();
                // Keeps reading while c2() reports another row. An empty cursor yields an empty id
                // collection.
                while (cursor.c2()) {
                    // The cast keeps only the low 32 bits. For example, 4294967297 becomes 1.
                    ids.add((int) cursor.getLong(0));
                }
                return n2g.a(ids);
        }
    }
}
