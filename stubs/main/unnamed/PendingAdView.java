// Stand-in for the ad SDK's pending ad view (opaque: nothing calls into it).
package unnamed;

public class PendingAdView {
}
