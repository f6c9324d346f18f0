/*
 * Collects the views of the save-search screen from an inflated root: two cards, the name field,
 * the save button, the filter section and a nested binding for the map section. bind runs its six
 * lookups in a fixed order and returns only after every one succeeds; otherwise it throws, naming
 * the first absent ID. The map section is found as a plain View and handed to
 * SaveSearchMapSectionBinding.bind, so its own children are bound by that class, not here.
 */
package homepage;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputLayout;

import it.mivenia.android.R;
import it.mivenia.android.search.presentation.CardLayout;
import it.mivenia.android.search.presentation.edit.EditSearchFilterCardBodySection;

/**
 * Binding of fragment_save_search: the active-search and alerts cards, the search name input, the
 * save button, the chips of the search's filters and the section with the map of its place.
 */
public final class FragmentSaveSearchBinding implements ViewBinding {
    public final View rootView;
    /**
     * Held as CardLayout<?, ?>, so this binding fixes no type arguments for the card and accepts
     * whatever parameterisation the layout inflated.
     */
    public final CardLayout<?, ?> actvSearchCard;
    public final CardLayout<?, ?> layoutAlertContainer;
    public final FormTextInputLayout searchNameInput;
    public final MaterialButton saveSearchBtn;
    public final EditSearchFilterCardBodySection filtersView;
    public final SaveSearchMapSectionBinding mapSection;

    public FragmentSaveSearchBinding(View rootView, CardLayout<?, ?> actvSearchCard, CardLayout<?, ?> layoutAlertContainer,
                                     FormTextInputLayout searchNameInput, MaterialButton saveSearchBtn,
                                     EditSearchFilterCardBodySection filtersView, SaveSearchMapSectionBinding mapSection) {
        this.rootView = rootView;
        this.actvSearchCard = actvSearchCard;
        this.layoutAlertContainer = layoutAlertContainer;
        this.searchNameInput = searchNameInput;
        this.saveSearchBtn = saveSearchBtn;
        this.filtersView = filtersView;
        this.mapSection = mapSection;
    }

    /**
     * All six views are required; the first one missing is named in the NullPointerException.
     */
    public static FragmentSaveSearchBinding bind(View rootView) {
        // Each lookup first stores its ID in id, so the shared throw after the nested ifs reports
        // the last ID tried, which is the one that came back null.
        int id = R.id.actv_search_card;
        CardLayout<?, ?> actvSearchCard = ViewBindings.findChildViewById(rootView, id);
        if (actvSearchCard != null) {
            id = R.id.layout_alert_container;
            CardLayout<?, ?> layoutAlertContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutAlertContainer != null) {
                id = R.id.search_name_input;
                FormTextInputLayout searchNameInput = ViewBindings.findChildViewById(rootView, id);
                if (searchNameInput != null) {
                    id = R.id.save_search_btn;
                    MaterialButton saveSearchBtn = ViewBindings.findChildViewById(rootView, id);
                    if (saveSearchBtn != null) {
                        id = R.id.filters_view;
                        EditSearchFilterCardBodySection filtersView = ViewBindings.findChildViewById(rootView, id);
                        if (filtersView != null) {
                            id = R.id.map_section;
                            // Only the container of the map section is looked up here. Its
                            // children are bound by SaveSearchMapSectionBinding.bind, which is
                            // called in the constructor arguments, so that call runs only after
                            // all six containers were found.
                            View mapSection = ViewBindings.findChildViewById(rootView, id);
                            if (mapSection != null) {
                                return new FragmentSaveSearchBinding(rootView, actvSearchCard, layoutAlertContainer,
                                        searchNameInput, saveSearchBtn, filtersView,
                                        SaveSearchMapSectionBinding.bind(mapSection));
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The field of the search's name, as the name watcher shows its error on it. */
    public FormTextInputLayout getNameInputLayout() {
        // Returns the same object as searchNameInput; the two names reach one field.
        return searchNameInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
