package unnamed;

/**
 * Stand-in for the ad service's built ad request.
 */
public final class AdRequestData {
    public final AdRequestBuilder builder;

    public AdRequestData(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
