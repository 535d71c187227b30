/*
 * Defines the severity scale as ProtoEnumConstant values 0 to 24, each pairing a number with the
 * same name as its field. Zero is unspecified; the rest come in six bands of four, TRACE through
 * FATAL, and numbers rise down the list, so comparing numbers orders levels as listed.
 */
package logs;

import marshal.ProtoEnumConstant;

public final class SeverityNumber {
    /**
     * Value 0 falls outside all six bands.
     */
    public static final ProtoEnumConstant SEVERITY_NUMBER_UNSPECIFIED =
            new ProtoEnumConstant(0, "SEVERITY_NUMBER_UNSPECIFIED");
    /**
     * Each band starts at a multiple of four plus one: TRACE 1, DEBUG 5, INFO 9, WARN 13, ERROR
     * 17, FATAL 21; the suffixed 2, 3 and 4 variants follow their base in order.
     */
    public static final ProtoEnumConstant SEVERITY_NUMBER_TRACE = new ProtoEnumConstant(1, "SEVERITY_NUMBER_TRACE");
    public static final ProtoEnumConstant SEVERITY_NUMBER_TRACE2 = new ProtoEnumConstant(2, "SEVERITY_NUMBER_TRACE2");
    public static final ProtoEnumConstant SEVERITY_NUMBER_TRACE3 = new ProtoEnumConstant(3, "SEVERITY_NUMBER_TRACE3");
    public static final ProtoEnumConstant SEVERITY_NUMBER_TRACE4 = new ProtoEnumConstant(4, "SEVERITY_NUMBER_TRACE4");
    public static final ProtoEnumConstant SEVERITY_NUMBER_DEBUG = new ProtoEnumConstant(5, "SEVERITY_NUMBER_DEBUG");
    public static final ProtoEnumConstant SEVERITY_NUMBER_DEBUG2 = new ProtoEnumConstant(6, "SEVERITY_NUMBER_DEBUG2");
    public static final ProtoEnumConstant SEVERITY_NUMBER_DEBUG3 = new ProtoEnumConstant(7, "SEVERITY_NUMBER_DEBUG3");
    public static final ProtoEnumConstant SEVERITY_NUMBER_DEBUG4 = new ProtoEnumConstant(8, "SEVERITY_NUMBER_DEBUG4");
    /**
     * Example: INFO3 is 9 + 2 = 11, the base INFO value plus the suffix minus one.
     */
    public static final ProtoEnumConstant SEVERITY_NUMBER_INFO = new ProtoEnumConstant(9, "SEVERITY_NUMBER_INFO");
    public static final ProtoEnumConstant SEVERITY_NUMBER_INFO2 = new ProtoEnumConstant(10, "SEVERITY_NUMBER_INFO2");
    public static final ProtoEnumConstant SEVERITY_NUMBER_INFO3 = new ProtoEnumConstant(11, "SEVERITY_NUMBER_INFO3");
    public static final ProtoEnumConstant SEVERITY_NUMBER_INFO4 = new ProtoEnumConstant(12, "SEVERITY_NUMBER_INFO4");
    public static final ProtoEnumConstant SEVERITY_NUMBER_WARN = new ProtoEnumConstant(13, "SEVERITY_NUMBER_WARN");
    public static final ProtoEnumConstant SEVERITY_NUMBER_WARN2 = new ProtoEnumConstant(14, "SEVERITY_NUMBER_WARN2");
    public static final ProtoEnumConstant SEVERITY_NUMBER_WARN3 = new ProtoEnumConstant(15, "SEVERITY_NUMBER_WARN3");
    public static final ProtoEnumConstant SEVERITY_NUMBER_WARN4 = new ProtoEnumConstant(16, "SEVERITY_NUMBER_WARN4");
    /**
     * The band a number falls in is (number - 1) / 4 with integer division, so ERROR2 at 18 gives
     * 17 / 4 = 4, the fifth band counting TRACE as 0.
     */
    public static final ProtoEnumConstant SEVERITY_NUMBER_ERROR = new ProtoEnumConstant(17, "SEVERITY_NUMBER_ERROR");
    public static final ProtoEnumConstant SEVERITY_NUMBER_ERROR2 = new ProtoEnumConstant(18, "SEVERITY_NUMBER_ERROR2");
    public static final ProtoEnumConstant SEVERITY_NUMBER_ERROR3 = new ProtoEnumConstant(19, "SEVERITY_NUMBER_ERROR3");
    public static final ProtoEnumConstant SEVERITY_NUMBER_ERROR4 = new ProtoEnumConstant(20, "SEVERITY_NUMBER_ERROR4");
    public static final ProtoEnumConstant SEVERITY_NUMBER_FATAL = new ProtoEnumConstant(21, "SEVERITY_NUMBER_FATAL");
    public static final ProtoEnumConstant SEVERITY_NUMBER_FATAL2 = new ProtoEnumConstant(22, "SEVERITY_NUMBER_FATAL2");
    public static final ProtoEnumConstant SEVERITY_NUMBER_FATAL3 = new ProtoEnumConstant(23, "SEVERITY_NUMBER_FATAL3");
    /**
     * FATAL4 at 24 is the highest value.
     */
    public static final ProtoEnumConstant SEVERITY_NUMBER_FATAL4 = new ProtoEnumConstant(24, "SEVERITY_NUMBER_FATAL4");
}
