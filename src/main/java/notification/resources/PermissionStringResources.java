/*
 * Holds three string resource ids for a permission-unavailable message, title and open-settings
 * option; instances cannot be created.
 */
package notification.resources;

public final class PermissionStringResources {
    public static int permission_not_available_message =
            2131951944;

    public static int permission_not_available_open_settings_option =
            2131951945;

    public static int permission_not_available_title =
            2131951946;

    private PermissionStringResources() {
    }
}
