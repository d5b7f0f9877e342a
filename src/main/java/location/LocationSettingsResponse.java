package location;

/**
 * What a location-settings check succeeds with.
 */
public final class LocationSettingsResponse {
}
