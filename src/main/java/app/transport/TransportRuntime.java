/*
 * Process-wide runtime that holds the two clocks, the event store and the work scheduler, and
 * creates transports. initialize must run before getInstance, which otherwise throws
 * IllegalStateException. initialize builds a single component under a class lock, and getInstance
 * reads the runtime from that component's provider. Constructing the runtime submits an init task
 * to the config's executor.
 */
package app.transport;

import android.content.Context;

import backends.Event;
import persistence.EventStore;
import scheduling.SchedulerConfig;
import scheduling.WorkScheduler;
import java.util.Collections;
import java.util.Set;
import time.Clock;
import encoding.LogTag;

public final class TransportRuntime implements TransportFactory {
    public static volatile TransportRuntimeComponent instance;
    public final Clock uptimeClock;
    public final Clock wallClock;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public TransportRuntime(Clock uptimeClock, Clock wallClock, EventStore eventStore, WorkScheduler workScheduler, SchedulerConfig  config) {
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        // getClass throws NullPointerException on a null config before any task is submitted.
        config.getClass();
        startup.InitTask initTask = new startup.InitTask(config, 3);
        config.executor.execute(initTask);
    }

    public static TransportRuntime getInstance() {
        // The volatile field is read once into a local, so the null check and the use see the same
        // reference.
        TransportRuntimeComponent localRef = instance;
        if (localRef == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return localRef.runtime.get();
    }

    public static void initialize(Context applicationContext) {
        // The outer check skips the lock once setup is done; the inner check stops two racing
        // threads from each creating a component.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    applicationContext.getClass();
                    instance = new TransportRuntimeComponent(applicationContext);
                }
            }
        }
    }


    public final TransportImpl newTransport(Event info) {
        Set logTags;
        // Encoded events get an unmodifiable view of the shared supported encodings; every other
        // event gets only the proto tag.
        if (info instanceof EncodedEvent) {
            logTags = Collections.unmodifiableSet(Event.SUPPORTED_ENCODINGS);
        } else {
            logTags = Collections.singleton(new LogTag("proto"));
        }

        TransportContext.Builder transportContextBuilder = TransportContextBuilder.builder();
        info.getClass();
        // The backend name is fixed at cct, and the payload is copied from the event.
        transportContextBuilder.setBackendName("cct");
        transportContextBuilder.payload = info.getPayload();
        TransportContext transportContext = transportContextBuilder.build();
        return new TransportImpl(logTags, transportContext, this);
    }
}
