/*
 * Keeps direct references to the four children of the home page header: a Lottie animation view,
 * the logo image, the search container and the title text. bind finds them in that order and stops
 * at the first one that is absent, so a binding built by bind holds no null view.
 */
package homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import it.mivenia.android.R;

/**
 * Binding of header_home_page: the logo, the seasonal animation over it, the tagline and the
 * search box.
 */
public final class HeaderHomePageBinding implements ViewBinding {
    public final View rootView;
    public final LottieAnimationView locottieView;
    public final ImageView logoImageView;
    public final View searchContainer;
    public final TextView titleView;

    public HeaderHomePageBinding(View rootView, LottieAnimationView locottieView,
                                 ImageView logoImageView, View searchContainer, TextView titleView) {
        this.rootView = rootView;
        this.locottieView = locottieView;
        this.logoImageView = logoImageView;
        this.searchContainer = searchContainer;
        this.titleView = titleView;
    }

    /**
     * Binds the children of an inflated header; a missing one throws a NullPointerException naming
     * it.
     */
    public static HeaderHomePageBinding bind(View rootView) {
        // Uses View.findViewById, which checks rootView itself before its descendants. id is
        // updated before each lookup, so the throw below names the view that came back null.
        int id = R.id.locottieView;
        LottieAnimationView locottieView = rootView.findViewById(id);
        if (locottieView != null) {
            id = R.id.logoImageView;
            ImageView logoImageView = rootView.findViewById(id);
            if (logoImageView != null) {
                id = R.id.searchContainer;
                View searchContainer = rootView.findViewById(id);
                if (searchContainer != null) {
                    id = R.id.titleView;
                    TextView titleView = rootView.findViewById(id);
                    if (titleView != null) {
                        return new HeaderHomePageBinding(rootView, locottieView, logoImageView,
                                searchContainer, titleView);
                    }
                }
            }
        }
        // Reached only when a lookup failed; for example, a header without titleView leaves id at
        // R.id.titleView, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
