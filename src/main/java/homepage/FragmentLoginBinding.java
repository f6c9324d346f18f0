package homepage;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import it.mivenia.android.R;

/**
 * Binding of fragment_login: the toolbar, the title, the social sign-in buttons (MaterialButtons),
 * the email sign-in button, the divider between them and the privacy text.
 */
public final class FragmentLoginBinding implements ViewBinding {
    public final View rootView;
    public final AppBarLayout appBarLayout;
    public final MaterialToolbar toolbar;
    public final TextView title;
    public final MaterialButton facebookLoginButton;
    public final MaterialButton googleLoginButton;
    public final View emailLoginButton;
    public final View dividerLayout;
    public final TextView privacyAndCookies;

    public FragmentLoginBinding(View rootView, AppBarLayout appBarLayout, MaterialToolbar toolbar,
                                TextView title, MaterialButton facebookLoginButton, MaterialButton googleLoginButton,
                                View emailLoginButton, View dividerLayout, TextView privacyAndCookies) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.title = title;
        this.facebookLoginButton = facebookLoginButton;
        this.googleLoginButton = googleLoginButton;
        this.emailLoginButton = emailLoginButton;
        this.dividerLayout = dividerLayout;
        this.privacyAndCookies = privacyAndCookies;
    }

    /**
     * The five views that fade out and back in when the email screen is shown over this one, in
     * the order they fade.
     */
    public View getFirstFadeView() {
        return facebookLoginButton;
    }

    public View getSecondFadeView() {
        return googleLoginButton;
    }

    public View getThirdFadeView() {
        return emailLoginButton;
    }

    public View getFourthFadeView() {
        return title;
    }

    public View getFifthFadeView() {
        return dividerLayout;
    }

    /**
     * Binds the children of an inflated login screen; a missing one throws a NullPointerException
     * naming it.
     */
    public static FragmentLoginBinding bind(View rootView) {
        int[] ids = {R.id.appBarLayout, R.id.toolbar, R.id.title, R.id.facebookLoginButton,
                R.id.googleLoginButton, R.id.emailLoginButton, R.id.dividerLayout, R.id.privacyAndCookies};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new FragmentLoginBinding(rootView, (AppBarLayout) views[0], (MaterialToolbar) views[1],
                (TextView) views[2], (MaterialButton) views[3], (MaterialButton) views[4], views[5], views[6], (TextView) views[7]);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
