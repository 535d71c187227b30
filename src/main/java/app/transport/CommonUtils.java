/*
 * Static string helpers alongside two interface implementations. Numeric value-type and status
 * codes are mapped to display names, the event-handler factory builds handlers from client config
 * and options, and the device listener classifies the device by package manager features.
 */
package app.transport;

import android.content.Context;
import android.content.pm.PackageManager;

import values.Value;

public final class CommonUtils implements platform.DeviceInfo.Listener, events.EventHandlers.Factory {
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatValue(String prefix, Value value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * The caller's builder is changed in place, so the returned text also includes anything it
     * held before.
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    // Always throws a NullPointerException.
    public static void throwNull(Object target, int first, int second, int third) {
        throw null;
    }

    /**
     * Only codes 1 to 7 have names; any other code, including 0 or a negative, returns the
     * four-letter text "null" rather than a null reference. For example, 4 gives DOUBLE.
     */
    public static String valueTypeName(int type) {
        if (type == 1) {
            return "STRING";
        }
        if (type == 2) {
            return "BOOLEAN";
        }
        if (type == 3) {
            return "LONG";
        }
        if (type == 4) {
            return "DOUBLE";
        }
        if (type == 5) {
            return "ARRAY";
        }
        if (type == 6) {
            return "KEY_VALUE_LIST";
        }
        if (type == 7) {
            return "BYTES";
        }
        return "null";
    }

    /**
     * Only 1 and 2 are named; any other status returns the text "null".
     */
    public static String statusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }

    @Override
    public events.EventHandler createEventHandler(client.ClientConfig clientConfig, events.Request request, options.EventOptions eventOptions) {
        // The request argument is ignored; only clientConfig and eventOptions reach the handler.
        return new events.EventHandlerImpl(clientConfig, eventOptions);
    }

    @Override
    public String getDeviceType(Context context) {
        // Features are tested in a fixed order, so a device reporting both television and watch is
        // classed as tv. A device matching none returns an empty string.
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
            return "tv";
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            return "watch";
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            return "auto";
        } else if (pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
            return "embedded";
        }
        return "";
    }
}
