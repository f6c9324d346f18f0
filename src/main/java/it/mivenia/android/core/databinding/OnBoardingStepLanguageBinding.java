/*
 * Binds the onboarding language step's root to typed references for the next button and the
 * language selector. bind checks the button first and the selector second, and throws on the first
 * one absent.
 */
package it.mivenia.android.core.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.mivenia.android.core.R;
import it.mivenia.android.profile.widget.LanguageSelectorView;

/**
 * Binding of the onboarding's language step: the language selector and the button that moves on.
 */
public final class OnBoardingStepLanguageBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton btnFrLanguageNext;
    public final LanguageSelectorView lsvLanguageStep;

    public OnBoardingStepLanguageBinding(View rootView, MaterialButton btnFrLanguageNext,
                                         LanguageSelectorView lsvLanguageStep) {
        this.rootView = rootView;
        this.btnFrLanguageNext = btnFrLanguageNext;
        this.lsvLanguageStep = lsvLanguageStep;
    }

    /**
     * Both views are required; the first one missing is named in the NullPointerException.
     */
    public static OnBoardingStepLanguageBinding bind(View rootView) {
        // Because the button is looked up before the selector, only R.id.btn_fr_language_next is
        // named when both are absent. id moves to R.id.lsv_language_step only once the button is
        // found.
        int id = R.id.btn_fr_language_next;
        MaterialButton btnFrLanguageNext = ViewBindings.findChildViewById(rootView, id);
        if (btnFrLanguageNext != null) {
            id = R.id.lsv_language_step;
            LanguageSelectorView lsvLanguageStep = ViewBindings.findChildViewById(rootView, id);
            if (lsvLanguageStep != null) {
                return new OnBoardingStepLanguageBinding(rootView, btnFrLanguageNext, lsvLanguageStep);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root passed to bind. It is stored without a cast, so it is whatever view sits at
     * the top of the step's layout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
