/*
 * An InstanceFactory that hands the DependencyContainer to TransportRegistrar.c and returns
 * whatever that call produces, with no state of its own.
 */
package registrar;

import com.google.firebase.datatransport.TransportRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;

public final class TransportComponentFactory
        implements InstanceFactory {

    @Override
    public final Object create(DependencyContainer containers) {
        return TransportRegistrar.c(containers);
    }

}
