/*
 * Accessors for a search panel's views: the active-search container, its text and animated green
 * dot, the notification alert container and frequency text, the left and right buttons and their
 * container, and the search row. The panel also exposes its context and a settable padding.
 */
package app.search;

import layout.Padding;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import it.mivenia.android.search.presentation.RowSearchView;

public interface SearchPanelViews {
    void setPadding(Padding padding);

    ViewGroup getActiveSearchView();

    TextView getActiveSearchTextView();

    LottieAnimationView getActiveSearchGreenDotView();

    ViewGroup getNotificationsAlertsView();

    TextView getNotificationsAlertsFrequencyView();

    ViewGroup getLeftButtonView();

    MaterialButton getRightButtonView();

    ViewGroup getButtonsContainerView();

    Padding getPadding();

    Context getSearchContext();

    RowSearchView getSearchView();
}
