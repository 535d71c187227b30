/*
 * An InstanceFactory with no state that builds its instance by passing the DependencyContainer to
 * TransportRegistrar.a.
 */
package registrar;

import com.google.firebase.datatransport.TransportRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;

public final class TransportServiceFactory
        implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer containers) {
        return TransportRegistrar.a(containers);
    }
}
