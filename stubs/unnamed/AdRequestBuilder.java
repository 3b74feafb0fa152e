// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package unnamed;

/**
 * Stand-in for the ad service's request builder; the stand-in sends no request.
 */
public final class AdRequestBuilder {
    public final int kind;

    public AdRequestBuilder(int kind) {
        this.kind = kind;
    }
}
