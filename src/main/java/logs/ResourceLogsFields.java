/*
 * Declares FieldInfo constants for resource, scopeLogs and schemaUrl, numbered 1 to 3, with third
 * arguments 10, 18 and 26.
 */
package logs;

import marshal.FieldInfo;
import marshal.FieldInfoFactory;

public final class ResourceLogsFields {
    public static final FieldInfo resource =
            FieldInfoFactory.create("resource", 1, 10);

    public static final FieldInfo scopeLogs =
            FieldInfoFactory.create("scopeLogs", 2, 18);

    public static final FieldInfo schemaUrl =
            FieldInfoFactory.create("schemaUrl", 3, 26);
}
