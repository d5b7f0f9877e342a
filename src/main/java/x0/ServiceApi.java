/*
 * Carries the client key of one API, set once at construction and read through the public field.
 */
package x0;

import A0.ClientBuilder;

/**
 * Describes one Play services API: its name, how its client is built and the key of that client.
 */
public final class ServiceApi {
    public final ApiClientKey clientKey;

    public ServiceApi(String name, ClientBuilder builder, ApiClientKey clientKey) {
        this.clientKey = clientKey;
    }
}
