/*
 * Click handler bound to a checkbox bottom sheet, whose action depends on kind. Kind 0 dismisses
 * the sheet. Any other kind builds the filter data through the sheet's view model and then sets
 * its loading flag to true.
 */
package app.search;

import android.view.View;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CheckboxGroupBottomSheet owner;

    public FilterDialogClickListener(CheckboxGroupBottomSheet checkboxGroupBottomSheet, int i) {
        this.kind = i;
        this.owner = checkboxGroupBottomSheet;
    }

    public final void onClick(View view) {
        CheckboxGroupBottomSheet checkboxGroupBottomSheet = this.owner;
        switch (this.kind) {
            case 0:
                CheckboxGroupBottomSheet.Companion.getClass();
                checkboxGroupBottomSheet.dismiss();
                return;
            default:
                CheckboxGroupBottomSheet.Companion.getClass();
                // The view model is fetched from viewModelDelegate at click time rather than
                // stored in the listener.
                FilterSelectionViewModel filterSelectionViewModel = checkboxGroupBottomSheet.viewModelDelegate.getValue();
                filterSelectionViewModel.buildFilterData();
                // The loading flag is raised only after buildFilterData has run.
                filterSelectionViewModel.isLoading().setValue(Boolean.TRUE);
                return;
        }
    }
}
