/*
 * Handles the button clicks of profile dialogs for a ProfileFragment; the kind given at
 * construction decides the effect on the fragment's ProfileViewModel. Kind 0 starts a save, and
 * kind 1 dismisses, navigates, marks the save as done and may update the nickname. Any other kind
 * resets the save state and dismisses. State changes go through the view model's MutableStateFlow
 * fields, and the coroutines run in the view model's scope, not the dialog's.
 */
package app.menu;

import app.uistate.SaveIdle;
import app.uistate.SaveSuccess;

import navigation.NavigationTarget;

import concurrency.CoroutineLauncher;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ProfileFragment owner;

    public DialogClickListener(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.owner = profileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment profileFragment = this.owner;
        switch (this.kind) {
            case 0:
                ProfileTracker profileTracker = ProfileFragment.Companion;
                ProfileViewModel viewModel = profileFragment.getViewModel();
                Boolean bool = Boolean.TRUE;
                MutableStateFlow mutableStateFlow = viewModel.isSaving;
                // isSaving is raised before the coroutine launches, so observers see the saving
                // state before ProfileSaveLambda does any work.
                mutableStateFlow.setValue(bool);
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ProfileSaveLambda(viewModel), 3);
                return;
            case 1:
                ProfileTracker profileTracker2 = ProfileFragment.Companion;
                dialogInterface.dismiss();
                ProfileViewModel viewModel2 = profileFragment.getViewModel();
                // Navigation is requested before saveState becomes SaveSuccess, so collectors of
                // saveState react after the navigation request.
                viewModel2.navigator.navigate(NavigationTarget.INSTANCE);
                SaveSuccess saveSuccess = SaveSuccess.INSTANCE;
                MutableStateFlow mutableStateFlow2 = viewModel2.saveState;
                mutableStateFlow2.setValue(saveSuccess);
                String str = viewModel2.pendingText;
                // pendingText is read once into a local; when it is null no nickname coroutine
                // starts and the click ends here.
                if (str != null) {
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel2), null, null, new ProfileNicknameLambda(viewModel2, str), 3);
                    return;
                }
                return;
            default:
                ProfileTracker profileTracker3 = ProfileFragment.Companion;
                ProfileViewModel viewModel3 = profileFragment.getViewModel();
                SaveIdle saveIdle = SaveIdle.INSTANCE;
                MutableStateFlow mutableStateFlow3 = viewModel3.saveState;
                // saveState goes back to SaveIdle before the dialog is dismissed, and isSaving is
                // not touched in this branch.
                mutableStateFlow3.setValue(saveIdle);
                dialogInterface.dismiss();
                return;
        }
    }
}
