/*
 * Handles dialog button clicks by kind for several screens. Kinds 1, 3 and 5 dismiss the dialog
 * and kinds 2 and 4 cancel it. Kinds 0 and 6, and any value above 6, return without calling
 * either.
 */
package app.menu;

import app.booking.ui.BookVisitFragment;

import app.search.SearchFragmentFactory;
import app.search.SearchesListFragment;

import ad.listing.card.AdsListContainerFragment;

import android.content.DialogInterface;

import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; values outside 0 to 6 all reach the default branch.
     */
    public final int kind;

    public DialogDismissListener(int i) {
        this.kind = i;
    }

    private final void ignoreDialogClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ProfileTracker profileTracker = ProfileFragment.Companion;
                return;
            case 1:
                SearchesListFragment.Companion searchCompanion = SearchesListFragment.Companion;
                dialogInterface.dismiss();
                return;
            case 2:
                // cancel, unlike dismiss, also notifies the dialog's cancel listener if one is
                // set, before the dialog closes.
                dialogInterface.cancel();
                return;
            case 3:
                BookVisitFragment.Companion bookVisitCompanion = BookVisitFragment.Companion;
                dialogInterface.dismiss();
                return;
            case 4:
                // Same effect as kind 2: the dialog is cancelled, not just dismissed.
                dialogInterface.cancel();
                return;
            case 5:
                AdsListContainerFragment.Companion adsListCompanion = AdsListContainerFragment.Companion;
                dialogInterface.dismiss();
                return;
            case 6:
                // Kind 6 returns at once without dismissing or cancelling.
                return;
            default:
                // The request code is read only into a local; the dialog itself is left as it is.
                int requestCode = WebViewProfileActivity.REQUEST_CODE;
                return;
        }
    }
}
