/*
 * Binds the onboarding country step's root to typed references for the country selector and the
 * button. bind looks up the selector first and the button second, and throws on the first one
 * absent. An instance only holds those references.
 */
package it.mivenia.android.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.core.R;
import it.mivenia.android.profile.widget.CountrySelectorView;

/**
 * Binding of the onboarding's country step: the country selector and the button that moves on.
 */
public final class OnBoardingStepCountryBinding implements ViewBinding {
    public final View rootView;
    public final CountrySelectorView countrySelector;
    public final MaterialButton button;

    public OnBoardingStepCountryBinding(View rootView, CountrySelectorView countrySelector, MaterialButton button) {
        this.rootView = rootView;
        this.countrySelector = countrySelector;
        this.button = button;
    }

    /**
     * Both children are required; the first one missing is named in the NullPointerException.
     */
    public static OnBoardingStepCountryBinding bind(View rootView) {
        // id follows the current lookup, so the thrown message names the view actually missing:
        // R.id.country_selector, or R.id.button once the selector has been found.
        int id = R.id.country_selector;
        CountrySelectorView countrySelector = ViewBindings.findChildViewById(rootView, id);
        if (countrySelector != null) {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                return new OnBoardingStepCountryBinding(rootView, countrySelector, button);
            }
        }
        // getResourceName gives the full resource name of the id, so the exception message shows
        // the layout's view name and not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
