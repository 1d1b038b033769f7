/*
 * Script function getValue(key, fallback). It looks up the key in the string map stored under the
 * store's own key in the shared registry.
 */
package com;

import java.util.List;
import java.util.Map;

public final class GetValueFunction extends NamedFunction {

    public final ValueStore state;


    public GetValueFunction(ValueStore store) {
        super("getValue");
        this.state = store;
    }

    @Override
    public final ScriptValue call(EvalScope scope, List list) {
        // Exactly two arguments are required, and both are evaluated first, so the fallback
        // expression runs even when the key is found.
        ArgChecks.requireCount("getValue", 2, list);
        ScriptValue keyValue = scope.evaluator.evaluate(scope, (ScriptValue) list.get(0));
        ScriptValue fallback = scope.evaluator.evaluate(scope, (ScriptValue) list.get(1));
        String name = keyValue.asString();

        Map uniqueServices = this.state.registry.valuesByKey;
        ValueStore store = this.state;
        Map uniqueServicesMap = (Map) uniqueServices.get(store.key);

        String valueResult = null;
        if (uniqueServicesMap != null && uniqueServicesMap.containsKey(name)) {
            valueResult = (String) uniqueServicesMap.get(name);
        }

        // A key that is present but mapped to null also gives the fallback.
        return valueResult != null ? new StringValue(valueResult) : fallback;
    }
}
