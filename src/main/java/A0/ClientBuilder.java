package A0;

/**
 * Builds the client of an API; the kind tells which API.
 */
public final class ClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }
}
