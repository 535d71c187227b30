/*
 * Enumerates operation outcomes, two successes and five failure kinds; getEntries returns one
 * entry list built once from values().
 */
package app.batch;

import app.misc.AppUtils;

import enums.EnumEntries;

public enum OperationResult {
    SUCCESS,
    SUCCESS_STARTING_ONLY,
    FAIL_RETRY,
    FAIL_NORETRY,
    FAIL_UNAUTHORIZED,
    FAIL_CONFLICT,
    FAIL_PAUSE_OPREPO;

    private static final EnumEntries ENTRIES = AppUtils.enumEntries(values());

    public static EnumEntries<OperationResult> getEntries() {
        return ENTRIES;
    }
}
