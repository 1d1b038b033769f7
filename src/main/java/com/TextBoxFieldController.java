/*
 * Field controller for a TextBoxModel that forwards each text change to both the model and the
 * field handler.
 */
package com;

import com.lorrovia.sdk.ubform.sdk.field.model.TextBoxModel;
import com.lorrovia.sdk.ubform.sdk.field.model.common.FieldModel;

import java.util.Collections;
import java.util.List;

public final class TextBoxFieldController extends FieldControllerBase<TextBoxModel, String> {
    @Override
    public final void onTextChanged(String value) {
       FieldModel model = (TextBoxModel)this.fieldModel;
       // The model is updated through e before the handler is told; the handler receives the value
       // as a one-element immutable list under the model's c.
       model.e(value);
       String fieldId = model.c;
       List list = Collections.singletonList(value);
       this.handler.updateField(fieldId, list);
    }

    public TextBoxFieldController(FieldModel model, FieldHandler handler) {
       super(model, handler);
    }
}
