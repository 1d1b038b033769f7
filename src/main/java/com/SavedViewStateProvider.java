/*
 * A zero-argument provider. Each call creates a fresh SparseArray, has the held view write its
 * whole hierarchy's saved state into it via saveHierarchyState, and returns that array.
 */
package com;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class SavedViewStateProvider extends LambdaBase<Object> implements Function0<Object> {
    public final ViewHolder<View> viewHolder;

    public SavedViewStateProvider(ViewHolder<View> viewHolder) {
        super(0);
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object invoke() {
        SparseArray<Parcelable> sparseArray = new SparseArray<>();
        this.viewHolder.view.saveHierarchyState(sparseArray);
        return sparseArray;
    }
}
