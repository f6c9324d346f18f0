/*
 * Action that clears state on its target use case: kind 0 casts the target to AutoLoginUseCase and
 * nulls its view state, and any other kind casts it to BackPressRegistry and nulls its callback
 * state.
 */
package app.account;

import functions.Action;
import it.mivenia.android.domain.BaseUseCase;

public final class PendingAction implements Action {
    public final int kind;
    public final BaseUseCase target;

    public PendingAction(BaseUseCase useCase, int i) {
        this.kind = i;
        this.target = useCase;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AutoLoginUseCase) this.target).view.setState(null);
                return;
            default:
                ((BackPressRegistry) this.target).callback.setState(null);
                return;
        }
    }
}
