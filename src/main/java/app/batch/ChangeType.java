/*
 * Lists three kinds of change; getEntries returns one entry list built once from values().
 */
package app.batch;

import app.misc.AppUtils;

import enums.EnumEntries;

public enum ChangeType {
    CREATE,
    ALTER,
    NONE;

    private static final EnumEntries ENTRIES = AppUtils.enumEntries(values());

    public static EnumEntries<ChangeType> getEntries() {
        return ENTRIES;
    }
}
