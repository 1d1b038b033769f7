/*
 * Shared arity-1 function that returns a new FactoryResult on each call; the argument must still
 * cast to BuilderScope.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class ResultFactory extends LambdaBase implements Function1 {

    public static final ResultFactory INSTANCE = new ResultFactory(1);

    @Override
    public final Object invoke(Object obj) {
        BuilderScope listBuilder = (BuilderScope) obj;
        return new FactoryResult();
    }

    public ResultFactory(int arity) {
        super(arity);
    }
}
