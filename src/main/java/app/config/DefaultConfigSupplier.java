/*
 * Supplies a new Config built from two fixed numbers on each get call, so no two callers share an
 * instance.
 */
package app.config;

import java.util.function.Supplier;

import settings.Config;
import settings.Defaults;

public final class DefaultConfigSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        Config defaultConfig = Defaults.DEFAULT;
        return new Config(128, 32000);
    }
}
