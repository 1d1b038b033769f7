/*
 * Callback that receives a DroidDexBaseActivity as its result, on top of the base callback
 * contract.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface ResultListener extends BaseCallback {
    void onResult(@NotNull DroidDexBaseActivity result);
}
