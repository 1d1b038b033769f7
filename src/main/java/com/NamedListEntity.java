/*
 * Base for list entities that carry a type id, a title, and items and extras held as
 * ImmutableLists. toString passes the class name with an opening parenthesis, then the title and a
 * closing parenthesis, to Strings.join.
 */
package com;

import java.util.ArrayList;

public abstract class NamedListEntity implements ListEntity {

    public final int typeId;

    public final String title;

    public final ImmutableList items;

    public final ImmutableList extras;

    public NamedListEntity(int i, String str, ArrayList arrayList, ArrayList arrayList2) {
        this.typeId = i;
        this.title = str;
        this.items = ImmutableList.copyOf(arrayList);
        this.extras = ImmutableList.copyOf(arrayList2);
    }

    @Override
    public final String toString() {
        return Strings.join(new StringBuilder().append(getClass().getName()).append("("), this.title, ")");
    }
}
