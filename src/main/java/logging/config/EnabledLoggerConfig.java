package logging.config;

/**
 * Logger configuration that stores whether logging is enabled.
 */
public final class EnabledLoggerConfig extends LoggerConfig {
    public final boolean enabled;

    public EnabledLoggerConfig(boolean enabled) {
        this.enabled = enabled;
    }

    /*
        * Whether logging is enabled or disabled.
        *
        * @return true if logging is enabled; otherwise false.
        */
    @Override
    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LoggerConfig counts as equal when its enabled flag matches, not only this class.
        if (o instanceof LoggerConfig) {
            LoggerConfig other = (LoggerConfig) o;
            return enabled == other.getEnabled();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This uses the Boolean.hashCode values, so true hashes to 1231 ^ 1000003 = 1001100. It
        // reads only enabled, consistent with equals.
        return (enabled ? 1231 : 1237) ^ 1000003;
    }

    @Override
    public final String toString() {
        return "LoggerConfig{enabled=" + enabled + "}";
    }
}
