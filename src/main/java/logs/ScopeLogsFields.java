/*
 * Uses the same number pattern as the resource-level log fields, for scope, logRecords and
 * schemaUrl: 1 to 3, paired with 10, 18 and 26.
 */
package logs;

import marshal.FieldInfo;
import marshal.FieldInfoFactory;

public final class ScopeLogsFields {
    public static final FieldInfo scope = FieldInfoFactory.create("scope", 1, 10);
    public static final FieldInfo logRecords =
            FieldInfoFactory.create("logRecords", 2, 18);

    public static final FieldInfo schemaUrl = FieldInfoFactory.create("schemaUrl", 3, 26);
}
