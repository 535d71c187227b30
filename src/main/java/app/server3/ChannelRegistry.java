/*
 * Static holders for a shared channel list and a default channel name.
 */
package app.server3;

import java.util.ArrayList;

public final class ChannelRegistry {
    public static final ArrayList channels = new ArrayList();

    public static String channelName = "OstoraTV";
}
