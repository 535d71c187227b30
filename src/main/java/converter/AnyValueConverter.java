/*
 * Turns an AnyValueMessage into a TelemetryValue by checking its fields in a fixed order (string,
 * integer, double, boolean, bytes, key-value list, array) and converting the first one that is
 * non-null, so a message with several fields set yields only the earliest in that order. Key-value
 * lists recurse: each entry's value goes through ConverterFunction kind 0, which calls toAnyValue
 * again, so nested lists convert depth-first. A message with every field null raises
 * IllegalArgumentException.
 */
package converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import bytes.ByteSequence;

import data.attributes.KeyExtractor;

import proto.AnyValueMessage;
import proto.ArrayValueMessage;
import proto.KeyValueListMessage;

import telemetry.ArrayTelemetryValue;
import telemetry.BooleanTelemetryValue;
import telemetry.BytesTelemetryValue;
import telemetry.DoubleTelemetryValue;
import telemetry.KeyValueListTelemetryValue;
import telemetry.LongTelemetryValue;
import telemetry.TelemetryKeyValue;
import telemetry.TelemetryKeyValueArrayFactory;
import telemetry.TelemetryValue;
import telemetry.TelemetryValueMapper;

public final class AnyValueConverter {
    public static TelemetryValue<?> toAnyValue(AnyValueMessage anyValue) {
        String asString = anyValue.stringValue;
        if (asString != null) {
            return TelemetryValue.ofString(asString);
        } else {
            Long asInt = anyValue.intValue;
            if (asInt != null) {
                long longValue = asInt.longValue();
                return new LongTelemetryValue(longValue);
            } else {
                Double asDouble = anyValue.doubleValue;
                if (asDouble != null) {
                    double doubleValue = asDouble.doubleValue();
                    return new DoubleTelemetryValue(doubleValue);
                } else {
                    Boolean asBoolean = anyValue.boolValue;
                    if (asBoolean != null) {
                        return new BooleanTelemetryValue(asBoolean.booleanValue());
                    } else {
                        ByteSequence asBytes = anyValue.bytesValue;
                        if (asBytes != null) {
                            byte[] r = asBytes.toByteArray();
                            Objects.requireNonNull(r, "value must not be null");
                            // Copying the array means the returned value holds its own bytes,
                            // independent of whatever array toByteArray handed back.
                            return new BytesTelemetryValue(Arrays.copyOf(r, r.length));
                        } else {
                            KeyValueListMessage asKvList = anyValue.kvlistValue;
                            if (asKvList != null) {
                                // Collectors.toMap throws IllegalStateException when two entries
                                // share a key and does not promise to keep the entries' order, so
                                // the pairs may come out in a different sequence than the message;
                                // each value is converted recursively through ConverterFunction
                                // kind 0.
                                Map map =
                                        asKvList.values.stream().collect(Collectors.toMap(new KeyExtractor(2), new ConverterFunction(0)));
                                Objects.requireNonNull(map, "value must not be null");
                                TelemetryKeyValue[] pairs =
                                        (TelemetryKeyValue[]) map.entrySet().stream().map(new TelemetryValueMapper(0)).toArray(new TelemetryKeyValueArrayFactory());
                                Objects.requireNonNull(pairs, "value must not be null");
                                ArrayList arrayList = new ArrayList(pairs.length);
                                arrayList.addAll(Arrays.asList(pairs));
                                // Copying into a sized ArrayList and wrapping it unmodifiable
                                // stops callers from changing the pair list; an empty message list
                                // gives an empty one.
                                return new KeyValueListTelemetryValue(Collections.unmodifiableList(arrayList));
                            } else {
                                ArrayValueMessage asList = anyValue.arrayValue;
                                if (asList != null) {
                                    List list = asList.values.stream().map(new TelemetryValueMapper(1))
                                            .collect(Collectors.toList());
                                    // Each element goes through TelemetryValueMapper kind 1, and
                                    // the collected list is wrapped unmodifiable so the array
                                    // value cannot be changed after construction.
                                    return new ArrayTelemetryValue(Collections.unmodifiableList(list));
                                } else {
                                    throw new IllegalArgumentException("Unrecognized AnyValue type");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
