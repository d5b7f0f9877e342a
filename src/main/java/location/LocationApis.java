/*
 * Builds the shared location service API once, at class load, from a new client key and builder;
 * LocationPendingResult and LocationSettingsClient both use this API, and two status holders are
 * also created here.
 */
package location;

import A0.ClientBuilder;

public abstract class LocationApis {
    public static final x0.ServiceApi API;
    public static final w0.LocationStatus listenerHolderA;
    public static final w0.LocationStatus listenerHolderB;

    static {
        x0.ApiClientKey clientKey = new x0.ApiClientKey();
        ClientBuilder builder = new ClientBuilder(2);
        API = new x0.ServiceApi("LocationServices.API", builder, clientKey);
        listenerHolderA = new w0.LocationStatus(6);
        listenerHolderB = new w0.LocationStatus(5);
    }
}
