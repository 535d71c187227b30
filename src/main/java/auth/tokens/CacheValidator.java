/*
 * Reports whether a cached token is empty or expires within one hour of the current wall-clock
 * time, with all times in seconds.
 */
package auth.tokens;

import app.misc.Clock;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import cache.CacheEntry;

/**
 * Checks whether a cached token is missing or expires within the next hour.
 */
public final class CacheValidator {

    public static final long ttlSeconds = TimeUnit.HOURS.toSeconds(1);
    public final Clock clock;

    public static final Pattern idPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    public CacheValidator(Clock clock) {
        this.clock = clock;
    }

    public static CacheValidator instance;

    public final boolean isFresh(CacheEntry entry) {
        if (TextUtils.isEmpty(entry.token)) return true;
        long lifetime = entry.issuedAtSeconds + entry.expiresInSeconds;
        // Example: issuedAt 1000 plus expiresIn 3000 gives 4000, and at now 1000 the bound is
        // 4600, so the result is true.
        return lifetime < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ttlSeconds;
    }
}
