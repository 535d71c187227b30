/*
 * An InstanceFactory whose kind, fixed at construction, picks which registrar's static method
 * builds the instance from the DependencyContainer.
 */
package registrar;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;

public final class RegistrarFactory
        implements InstanceFactory {

    public final int kind;

    public RegistrarFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object create(DependencyContainer containers) {
        // Only kind 0 selects TransportRegistrar.b; every other value falls to
        // FirebaseInstallationsRegistrar.a.
        switch (kind) {
            case 0:
                return TransportRegistrar.b(containers);
            default:
                return FirebaseInstallationsRegistrar.a(containers);
        }
    }

}
