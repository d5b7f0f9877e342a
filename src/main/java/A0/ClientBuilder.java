/*
 * Constructing one with any kind gives an object with no fields or behaviour.
 */
package A0;

/**
 * The client builder that an API descriptor is handed (LocationApis); nothing builds a client from it, so the
 * kind it is given is not kept.
 */
public final class ClientBuilder {
    public ClientBuilder(int kind) {
    }
}
