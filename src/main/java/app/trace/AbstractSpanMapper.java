/*
 * Turns an export-logs request into a flat list of cb.a_2 log records, walking resource entries,
 * then their scope entries, then each scope's records. Each resource entry's attributes and schema
 * URL become one mapped resource, and each scope entry becomes one scope info; both are shared by
 * every record beneath them. For each record it finds the severity by numeric code, converts body
 * and attributes, and builds a span context. The trace and span ids are zeroed and marked invalid
 * unless both pass validation. Records keep input order.
 */
package app.trace;

import ec.e_2;

import java.util.ArrayList;

import ka.d_2;
import ka.p_2;

import qa.j_2;

import ra.h_2;

import ta.f_2;

import zc.c_2;

public abstract class AbstractSpanMapper<SIGNAL_ITEM, PROTO_SIGNAL_ITEM, PROTO_DATA, PROTO_RESOURCE_ITEM, PROTO_SCOPE_ITEM> {
    /**
     * Throws NullPointerException when a record lacks either timestamp, and
     * IllegalArgumentException when its severity code matches no h_2 constant.
     */
    public static ArrayList mapSpans(mb.a_2 exportLogsRequest) {
        ArrayList list = new ArrayList<>();
        for (ob.b_2 resourceEntry : exportLogsRequest.f) {
            pb.a_2 resource = resourceEntry.f;
            String schemaUrl = resourceEntry.h;
            // An empty schema URL becomes null, so the mapped resource carries no schema URL
            // rather than an empty one.
            if (schemaUrl.isEmpty()) {
                schemaUrl = null;
            }
            zc.a_2 defaultResource = c_2.a;
            d_2 attributesBuilder = new d_2();
            if (schemaUrl == null) {
                schemaUrl = null;
            }
            attributesBuilder.d(AttributeConverter.toAttributes(resource.f));
            // Built once per resource entry and reused by every record under it.
            zc.a_2 mappedResource = c_2.a(attributesBuilder.b(), schemaUrl);
            for (ob.c_2 scopeEntry : resourceEntry.g) {
                nb.d_2 scope = scopeEntry.f;
                String scopeName = scope.f;
                int scopeMarker = e_2.a;
                ka.b_2 scopeAttributes = AttributeConverter.toAttributes(scope.h);
                String scopeVersion = scope.g;
                // As with the schema URL, an empty scope version is stored as null.
                if (scopeVersion.isEmpty()) {
                    scopeVersion = null;
                }
                String scopeSchemaUrl = scopeEntry.h;
                if (scopeSchemaUrl == null) {
                    scopeSchemaUrl = null;
                }
                ec.a_2 scopeInfo = e_2.a(scopeAttributes, scopeName, scopeVersion, scopeSchemaUrl);
                // The label lets the code inside the severity scan move straight to the next log
                // record once the current one has been added.
                records: for (ob.a_2 logRecord : scopeEntry.g) {
                    Long timestamp = logRecord.f;
                    if (timestamp == null) {
                        throw new NullPointerException("Null timestampEpochNanos");
                    }
                    long timestampNanos = timestamp;
                    // Required-property mask: bit 1 marks the timestamp, bit 2 the observed
                    // timestamp and bit 4 the attribute count, so a complete record reaches 7.
                    byte timestampSet = (byte) 1;
                    Long observedTimestamp = logRecord.g;
                    if (observedTimestamp == null) {
                        throw new NullPointerException("Null observedTimestampEpochNanos");
                    }
                    long observedNanos = observedTimestamp;
                    byte observedSet = (byte) (timestampSet | 2);
                    // Linear scan comparing each severity's d with the record's severity code; the
                    // first match is used, and no match falls through to the
                    // IllegalArgumentException below.
                    for (h_2 severity : h_2.values()) {
                        if (severity.d == logRecord.h.d) {
                            String severityText = logRecord.i;
                            nb.a_2 body = logRecord.j;
                            p_2 bodyValue = body != null ? bb.b_2.a(body) : null;
                            ka.b_2 attributes = AttributeConverter.toAttributes(logRecord.k);
                            String traceId = logRecord.n.e();
                            String spanId = logRecord.o.e();
                            // Only the low byte of the flags is kept, so the index into the f_2.c
                            // table is always 0 to 255.
                            int flagsIndex = (byte) (logRecord.m & 0xff) & 0xff;
                            f_2 traceFlags = f_2.c[flagsIndex];
                            ta.c_2 traceState = ta.b_2.a;
                            qa.b_2 defaultContext = qa.h_2.a;
                            // A span id is valid when it has 16 hex digits and is not all zeros.
                            int spanIdValid;
                            spanCheck: {
                                // Length and the all-zero form are checked before any character is
                                // scanned; the scan then stops at the first character rejected by
                                // the j_2.c table. A 15-character id gives 0 without scanning.
                                if (spanId != null && (spanId.length() == 16 && !"0000000000000000".contentEquals(spanId))) {
                                    char[] hexDigits = j_2.a;
                                    int length = spanId.length();
                                    int index = 0;
                                    while (true) {
                                        int allHex;
                                        if (index < length) {
                                            char ch = spanId.charAt(index);
                                            if (j_2.c[ch]) {
                                                index++;
                                                continue;
                                            }
                                            allHex = 0;
                                        } else {
                                            allHex = 1;
                                        }
                                        if (allHex != 0) {
                                            spanIdValid = 1;
                                            break spanCheck;
                                        }
                                        break;
                                    }
                                }
                                spanIdValid = 0;
                            }
                            boolean valid;
                            // The trace id is only checked when the span id passed; if either
                            // check fails, both ids are replaced by their all-zero forms and the
                            // context is marked invalid.
                            if (spanIdValid != 0) {
                                // A trace id is valid when it has 32 hex digits and is not all zeros.
                                int traceIdValid;
                                traceCheck: {
                                    if (traceId != null && (traceId.length() == 32
                                            && !"00000000000000000000000000000000".contentEquals(traceId))) {
                                        char[] hexDigits = j_2.a;
                                        int length = traceId.length();
                                        int index = 0;
                                        while (true) {
                                            int allHex;
                                            if (index < length) {
                                                char ch = traceId.charAt(index);
                                                if (j_2.c[ch]) {
                                                    index++;
                                                    continue;
                                                }
                                                allHex = 0;
                                            } else {
                                                allHex = 1;
                                            }
                                            if (allHex != 0) {
                                                traceIdValid = 1;
                                                break traceCheck;
                                            }
                                            break;
                                        }
                                    }
                                    traceIdValid = 0;
                                }
                                if (traceIdValid != 0) {
                                    valid = true;
                                } else {
                                    traceId = "00000000000000000000000000000000";
                                    spanId = "0000000000000000";
                                    valid = false;
                                }
                            } else {
                                traceId = "00000000000000000000000000000000";
                                spanId = "0000000000000000";
                                valid = false;
                            }
                            qa.b_2 spanContext = new qa.b_2(traceId, spanId, traceFlags, traceState, valid);
                            // Half the length of the attributes' d array, plus logRecord.l; for
                            // example a d of length 6 and an l of 2 give 5.
                            Integer totalCount = attributes.d.length / 2 + logRecord.l;
                            if (totalCount == null) {
                                throw new NullPointerException("Null totalAttributeCount");
                            }
                            int totalAttributeCount = totalCount;
                            byte countSet = (byte) (observedSet | 4);
                            String eventName = logRecord.p;
                            // All three bits were set above, so the mask is 7 and the record is
                            // appended; otherwise the names of the missing properties would be
                            // joined into the exception message.
                            if (countSet == 7) {
                                list.add(new cb.a_2(mappedResource, scopeInfo, timestampNanos, observedNanos, spanContext, severity, severityText, totalAttributeCount, attributes, bodyValue, eventName));
                                continue records;
                            }
                            StringBuilder builder = new StringBuilder();
                            if ((countSet & 1) == 0) {
                                builder.append(" timestampEpochNanos");
                            }
                            if ((countSet & 2) == 0) {
                                builder.append(" observedTimestampEpochNanos");
                            }
                            if ((countSet & 4) == 0) {
                                builder.append(" totalAttributeCount");
                            }
                            throw new IllegalStateException("Missing required properties:" + builder);
                        }
                    }
                    // Reached only when no severity constant matched the record's code.
                    throw new IllegalArgumentException();
                }
            }
        }
        return list;
    }
}
