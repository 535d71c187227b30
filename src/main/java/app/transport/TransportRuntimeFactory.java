/*
 * Supplier that assembles a TransportRuntime from providers. Both clocks come from shared factory
 * singletons, and the event store, scheduler and config come from the given modules. Each get call
 * pulls a value from every provider and builds a new runtime, and each new runtime submits its own
 * init task.
 */
package app.transport;

import factories.Supplier;
import providers.Provider;
import persistence.EventStore;
import persistence.EventStoreModule;
import scheduling.ConfigModule;
import scheduling.SchedulerConfig;
import scheduling.WorkScheduler;
import scheduling.WorkSchedulerModule;
import time.Clock;
import time.UptimeClockFactory;
import time.WallClockFactory;

public final class TransportRuntimeFactory implements Supplier {
    public final Provider<Clock> uptimeClockProvider;
    public final Provider<Clock> wallClockProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<WorkScheduler> workSchedulerProvider;
    public final Provider<SchedulerConfig> configProvider;

    public TransportRuntimeFactory(EventStoreModule eventStoreModule, WorkSchedulerModule workSchedulerModule, ConfigModule configModule) {
        UptimeClockFactory uptimeClockFactory = UptimeClockFactory.InstanceHolder.INSTANCE;
        WallClockFactory wallClockFactory = WallClockFactory.InstanceHolder.INSTANCE;
        this.uptimeClockProvider = uptimeClockFactory;
        this.wallClockProvider = wallClockFactory;
        // The cast to Provider<EventStore> goes through the raw type and is unchecked. A wrong
        // element type would only fail at the EventStore assignment in get.
        this.eventStoreProvider = (Provider<EventStore>) (Provider) eventStoreModule;
        this.workSchedulerProvider = workSchedulerModule;
        this.configProvider = configModule;
    }

    @Override
    public final Object get() {
        // Providers are queried in the same order as the TransportRuntime constructor arguments.
        Clock uptimeClock = uptimeClockProvider.get();
        Clock wallClock = wallClockProvider.get();
        EventStore eventStore = eventStoreProvider.get();
        WorkScheduler workScheduler = workSchedulerProvider.get();
        SchedulerConfig config = configProvider.get();

        return new TransportRuntime(uptimeClock, wallClock, eventStore, workScheduler, config);
    }
}
