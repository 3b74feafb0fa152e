// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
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
