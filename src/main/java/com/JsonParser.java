/*
 * Recursively reads one JSON value from the reader into plain Java objects. Arrays become
 * unmodifiable lists, objects become unmodifiable maps that keep key order, and number tokens
 * become Double. readValue calls itself for each element and member, so nesting depth follows the
 * input. Structural errors go through Preconditions, and unknown token kinds are reported through
 * CoroutineErrorHandler.
 */
package com;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import com.google.gson.stream.a;

public final class JsonParser {

    public static final Logger logger = Logger.getLogger(JsonParser.class.getName());

    public static Object readValue(a reader) throws IOException {
        Object current = null;

        Preconditions.checkState("unexpected end of JSON", reader.hasNext());
        // dispatch on the ordinal of the next token kind
        switch (reader.f0().ordinal()) {
            case 0:
                reader.Q0();
                List<Object> list = new ArrayList<>();
                while (reader.hasNext()) {
                    // Recursion handles nested values, and the loop ends when hasNext is false,
                    // which must coincide with the closing bracket checked below.
                    list.add(readValue(reader));
                }
                boolean arrayEnded = reader.f0() == JsonTokenKind.END_ARRAY;
                Preconditions.checkState("Bad token: ".concat(reader.h(false)), arrayEnded);
                reader.L0();
                current = Collections.unmodifiableList(list);
                break;
            case 2:
                reader.E0();
                Map<String, Object> map = new LinkedHashMap<>();
                while (reader.hasNext()) {
                    String key = reader.h0();
                    // A repeated key fails the check before its value is read, so the first value
                    // for a key is never overwritten.
                    Preconditions.checkStateFormat(key, "Duplicate key found: %s",
                            !map.containsKey(key));
                    current = readValue(reader);
                    map.put(key, current);
                }
                boolean objectEnded = reader.f0() == JsonTokenKind.END_OBJECT;
                Preconditions.checkState("Bad token: ".concat(reader.h(false)), objectEnded);
                reader.C1();
                current = Collections.unmodifiableMap(map);
                break;
            case 7:
                current = reader.F();
                break;
            case 6:
                double number = reader.nextDouble();
                current = (Double) number;
                break;
            case 5:
                current = reader.Y0();
                break;
            case 8:
                // This token kind is consumed and yields null.
                reader.Q();
                break;
            default:
                // Unknown token kinds are reported with the reader's text for the token, and the
                // method then returns null if report returns.
                CoroutineErrorHandler.report("Bad token: ".concat(reader.h(false)));
        }
        return current;
    }
}
