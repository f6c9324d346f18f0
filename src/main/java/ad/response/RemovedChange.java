/*
 * Carries a position and ad to the base response, plus a fixed count.
 */
package ad.response;

public final class RemovedChange extends BaseAdResponse {

    public final int count;

    public RemovedChange(int position, ImmutableAdResponse ad, int count) {
        super(position, ad);
        this.count = count;
    }

}
