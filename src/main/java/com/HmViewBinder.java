/*
 * Passes the header, body and the model itself of an HmModel to HmBindings.bindItem; any other
 * ItemModel fails the cast.
 */
package com;

import androidx.annotation.NonNull;

public final class HmViewBinder implements BindingRegistry.Binder<HmModel> {
   @Override
   public final void bind(@NonNull BindingHolder holder, @NonNull ItemModel item) {
      HmModel model = (HmModel)item;
      HmBindings.bindItem(holder, model.header, model.body, model);
   }
}
