/*
 * Converts a list of key/value entries into a ka.b_2 attributes object, choosing each attribute's
 * type from whichever field of the value is set. The fields are tried in order: string f, then g
 * and h (which the array branch treats as boolean and long), then double i, then array j. An array
 * is typed by its first element, and an empty array becomes an empty string array. A value with
 * none of these fields set is stored as an empty string.
 */
package app.trace;

import java.util.ArrayList;
import java.util.List;

import ka.d_2;
import ka.f_2;

import nb.e_2;

import qa.i_2;

public final class AttributeConverter {
    public static ka.b_2 toAttributes(List list) {
        d_2 attributesBuilder = new d_2();
        for (e_2 segment : (List<e_2>) list) {
            String key = segment.f;
            nb.a_2 anyValue = segment.g;
            i_2 stringKey;
            String stringValue;
            // When the string field is set, every other field is ignored.
            if (anyValue.f == null) {
                Object value = anyValue.g;
                i_2 valueKey;
                if (value != null) {
                    valueKey = ka.e_2.c(key);
                    attributesBuilder.c(valueKey, value);
                    continue;
                }
                value = anyValue.h;
                if (value != null) {
                    valueKey = ka.e_2.d(key);
                    attributesBuilder.c(valueKey, value);
                    continue;
                }
                value = anyValue.i;
                if (value != null) {
                    valueKey = i_2.e(f_2.DOUBLE, key);
                    attributesBuilder.c(valueKey, value);
                    continue;
                }
                nb.b_2 arrayValue = anyValue.j;
                if (arrayValue != null) {
                    List<nb.a_2> elements = arrayValue.f;
                    // An empty array has no element to type it, so it becomes an empty string array.
                    if (elements.isEmpty()) {
                        attributesBuilder.c(i_2.e(f_2.STRING_ARRAY, key), new ArrayList<>());
                        continue;
                    }
                    // The first element decides the array's element type.
                    nb.a_2 first = elements.get(0);
                    i_2 arrayKey;
                    ArrayList values;
                    // Each branch copies the chosen field from every element, whatever else that
                    // element holds.
                    if (first.f != null) {
                        arrayKey = i_2.e(f_2.STRING_ARRAY, key);
                        values = new ArrayList<>(elements.size());
                        for (nb.a_2 element : elements) {
                            values.add(element.f);
                        }
                    } else if (first.g != null) {
                        arrayKey = i_2.e(f_2.BOOLEAN_ARRAY, key);
                        values = new ArrayList<>(elements.size());
                        for (nb.a_2 element : elements) {
                            values.add(element.g);
                        }
                    } else if (first.h != null) {
                        arrayKey = i_2.e(f_2.LONG_ARRAY, key);
                        values = new ArrayList<>(elements.size());
                        for (nb.a_2 element : elements) {
                            values.add(element.h);
                        }
                    } else {
                        // A first element with none of the four scalar fields set makes the whole
                        // conversion throw.
                        if (first.i == null) {
                            throw new UnsupportedOperationException();
                        }
                        arrayKey = i_2.e(f_2.DOUBLE_ARRAY, key);
                        values = new ArrayList<>(elements.size());
                        for (nb.a_2 element : elements) {
                            values.add(element.i);
                        }
                    }
                    attributesBuilder.c(arrayKey, values);
                    continue;
                }
                // No field matched, so the key is kept with an empty string value rather than
                // being dropped.
                stringKey = ka.e_2.b(key);
                stringValue = "";
            } else {
                stringKey = ka.e_2.b(key);
                stringValue = anyValue.f;
            }
            attributesBuilder.c(stringKey, stringValue);
        }
        // The builder is created per call, so each list yields an independent attributes object.
        return attributesBuilder.b();
    }
}
