package logging.config;

import com.google.auto.value.AutoValue;

import javax.annotation.concurrent.Immutable;

/**
 * Logger configuration holding whether logging is enabled.
 */
@AutoValue
@Immutable
public abstract class LoggerConfig {
    /**
     * Configuration with logging enabled.
     */
    public static final EnabledLoggerConfig ENABLED = new EnabledLoggerConfig(true);

    static {
        // A disabled configuration is created here but not kept.
        new EnabledLoggerConfig(false);
    }

    /*
        * Whether logging is enabled or disabled.
        *
        * @return true if logging is enabled; otherwise false.
        */
    public abstract boolean getEnabled();
}
