/*
 * Routes one ComponentFactory create call to one of three Firebase creation methods, chosen by the
 * integer fixed at construction, and passes the container through unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class ComponentFactoryRouter implements ComponentFactory {
    public final int factoryId;

    public ComponentFactoryRouter(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Only 0 and 1 are matched explicitly; any other id, negative ones included, falls through
        // to the installations registrar.
        switch (this.factoryId) {
            case 0:
                return DefaultHeartBeatInfo.create(componentContainer);
            case 1:
                return DefaultUserAgentPublisher.create(componentContainer);
            default:
                return FirebaseInstallationsRegistrar.create(componentContainer);
        }
    }
}
