/*
 * Each instance performs one of three actions, chosen by switching_field. With 0 the target is a
 * StretchModel, and the layer is squashed vertically by the amount of drag overscroll. With 1 a
 * text string is wrapped in a TextEvent and sent to an EventSink. With any other value a payload
 * is wrapped in an UpdateEvent and dispatched. Every branch returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction1 implements Function1 {
    public final int switching_field;
    public final Object target;

    public DispatchingFunction1(Object target, int switchingField) {
        this.switching_field = switchingField;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0: {
                StretchModel model = (StretchModel) this.target;
                LayerScope layer = (LayerScope) obj;
                DragState dragState = model.dragState;
                float offset = ((FloatValue) dragState.offsetHolder).getValue();
                float minOffset = dragState.getAnchors().minPosition();
                float overscroll;
                // Overscroll is how far the drag offset lies below the lowest anchor. For example,
                // an offset of -30 with a minimum of 0 gives 30, and a layer of height 300 is then
                // scaled by 300/330, about 0.91. With no overscroll the scale stays at 1.
                if (offset < minOffset) {
                    overscroll = minOffset - offset;
                } else {
                    overscroll = 0.0f;
                }
                // The height sits in the low 32 bits of the packed size.
                layer.setScaleY(overscroll > 0.0f
                        ? 1 / ((Float.intBitsToFloat((int) (layer.getSize() & 0xffffffffL)) + overscroll)
                        / Float.intBitsToFloat((int) (layer.getSize() & 0xffffffffL))) : 1.0f);
                // The origin is packed from 0.5 and 0 and is set on every call, even when the
                // scale is 1.
                layer.setTransformOrigin(Origins.pack(0.5f, 0.0f));
                return Unit.INSTANCE;
            }
            case 1: {
                EventSink sink = (EventSink) this.target;
                String text = (String) obj;
                sink.invoke(new TextEvent(text));
                return Unit.INSTANCE;
            }
            default: {
                UpdateDispatcher dispatcher = (UpdateDispatcher) this.target;
                UpdatePayload payload = (UpdatePayload) obj;
                dispatcher.dispatch(new UpdateEvent(payload));
                return Unit.INSTANCE;
            }
        }
    }
}
