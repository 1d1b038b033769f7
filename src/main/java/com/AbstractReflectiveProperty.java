/*
 * Adapts a reflective property into a callable getter: computeReflected hands back the object
 * itself, and invoke forwards to get(), so calling the property reads its value.
 */
package com;

public abstract class AbstractReflectiveProperty
        extends ReflectivePropertyBase
        implements ReflectiveGetter {
    public AbstractReflectiveProperty() {
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ClassKeys.instance.getClass();
        return this;
    }

    @Override
    public final Object invoke() {
        return get();
    }

    public AbstractReflectiveProperty(Object receiver, Class clazz, String name, String signature, int mutableFlag) {
        super(receiver, clazz, name, signature, mutableFlag);
    }
}
