/*
 * Immutable value holding three flags: cardInfos, privatra and share. Equality, hashing and the
 * text form are all derived from these three fields, in that order.
 */
package at.calnoren.gui.activity.card.detail.viewmodels;

import androidx.compose.runtime.internal.StabilityInferred;

import unnamed.BooleanHashCombiner;

/*
 * Located in the at.calnoren.gui.activity.card.detail.viewmodels
 */
@StabilityInferred(parameters = 1)
public final class DiscoveryRequest {
    /**
     * All fields are final, so an instance's hash code never changes and it can serve as a map or
     * set key.
     */
    public final boolean cardInfos;
    public final boolean privatra;
    public final boolean share;

    public DiscoveryRequest(boolean cardInfos, boolean privatra, boolean share) {
        this.cardInfos = cardInfos;
        this.privatra = privatra;
        this.share = share;
    }

    @Override
    public final boolean equals(Object other) {
        // Two requests are equal only when all three flags match; the identity check just returns
        // early.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiscoveryRequest)) {
            return false;
        }
        DiscoveryRequest discoveryRequest = (DiscoveryRequest) other;
        if (this.cardInfos != discoveryRequest.cardInfos) {
            return false;
        }
        if (this.privatra != discoveryRequest.privatra) {
            return false;
        }
        return this.share == discoveryRequest.share;
    }

    @Override
    public final int hashCode() {
        // The hash is built with multiplier 31 over cardInfos, privatra and share in field order.
        int result = BooleanHashCombiner.combine(Boolean.hashCode(this.cardInfos) * 31, 31, this.privatra);
        return Boolean.hashCode(this.share) + result;
    }

    @Override
    public final String toString() {
        // Example: cardInfos true with the others false prints DiscoveryRequest(cardInfos=true,
        // privatra=false, share=false).
        return new StringBuilder("DiscoveryRequest(cardInfos=").append(this.cardInfos)
                .append(", privatra=").append(this.privatra).append(", share=").append(this.share).append(")").toString();
    }

}
