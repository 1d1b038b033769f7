/*
 * Builder that adds nothing of its own and passes its message to ProtoBuilderBase.
 */
package com;

public final class MessageBuilderBase extends ProtoBuilderBase implements MessageOrBuilder {
    public MessageBuilderBase(ProtoMessageBase protoMessageBase) {
        super(protoMessageBase);
    }
}
