/*
 * Starts authentication from a ProfileFragment, mapping the kind given at construction to the code
 * passed to launchAuthentication: 0 to 6, 1 to 1, 2 to 4, and any other kind to 5. invoke returns
 * Unit in every branch to satisfy Function0.
 */
package app.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabSwitchAction implements Function0 {
    /**
     * Picks the code in invoke; the mapping is not the identity, so kind 0 sends 6, not 0.
     */
    public final int kind;
    public final ProfileFragment owner;

    public TabSwitchAction(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.owner = profileFragment;
    }

    @Override
    public final Object invoke() {
        ProfileFragment profileFragment = this.owner;
        switch (this.kind) {
            case 0:
                {
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    // Example: a TabSwitchAction built with kind 0 calls launchAuthentication(6).
                    profileFragment.launchAuthentication(6);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    profileFragment.launchAuthentication(1);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    profileFragment.launchAuthentication(4);
                    return Unit.INSTANCE;
                }
            // Covers every kind other than 0, 1 and 2, negatives included, so every kind leads to
            // an authentication launch.
            default:
                {
                    ProfileTracker profileTracker = ProfileFragment.Companion;
                    profileFragment.launchAuthentication(5);
                    return Unit.INSTANCE;
                }
        }
    }
}
