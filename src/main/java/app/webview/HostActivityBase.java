/*
 * Base activity that hosts the single fragment returned by createFragment, in a layout chosen by
 * mode. Mode 0 inflates a layout holding a frame container and a toolbar, bound as
 * WebViewActivityBinding, and adds the fragment to that frame. Any other mode inflates a lone
 * FragmentContainerView and replaces its content with the fragment. The fragment is attached only
 * when there is no saved state, so after recreation the fragment restored by the fragment manager
 * stays. Mode 1 also demands a sliding window transition theme in onCreate and hands back presses
 * to a DeferredRunnable.
 */
package app.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;

import app.callback.DeferredRunnable;
import app.presentation.ViewBindingActivity;
import binding.LayoutBinding;
import homepage.FragmentContainerBinding;
import homepage.WebViewActivityBinding;
import app.device.ListingHelper;
import app.log.AppHelpers;

public abstract class HostActivityBase extends ViewBindingActivity {
    /**
     * Fixed at construction. In setupData and inflateBinding, 0 selects the frame-and-toolbar
     * layout and every other value selects the container layout. onCreate and onBackPressed single
     * out exactly 1.
     */
    public final int mode;

    public HostActivityBase(int mode) {
        super();
        this.mode = mode;
    }

    /** A sliding host (mode 1), as the sliding activities that name no mode are. */
    public HostActivityBase() {
        this(1);
    }

    /** Runs the inherited back handling, bypassing this class's override. */
    public static void callSuperOnBackPressed(HostActivityBase activity) {
        activity.superOnBackPressed();
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        switch (this.mode) {
            case 0:
                // After recreation the fragment manager restores the fragment by itself. Adding
                // another here would leave two copies in the container.
                if (savedInstanceState != null) {
                    return;
                }
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The tag lets this fragment be found later with findFragmentByTag.
                transaction.add(((WebViewActivityBinding) getBinding()).container.getId(), createFragment(), "WebViewActivity");
                transaction.commit();
                return;
            default:
                if (savedInstanceState == null) {
                    FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                    FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                    // replace first removes any fragment already in that container. Mode 0 uses
                    // add, which does not.
                    transaction2.replace(2131362465, createFragment(), "SlidingActivity");
                    transaction2.commit();
                    return;
                }
                return;
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
    }

    /**
     * Called by setupData, and only when there is no saved state.
     */
    public abstract Fragment createFragment();

    /**
     * Final, so mode alone decides the layout and subclasses cannot swap it.
     */
    @Override
    public final LayoutBinding inflateBinding(LayoutInflater layoutInflater) {
        switch (this.mode) {
            case 0:
                View inflate = layoutInflater.inflate(2131558448, null, false);
                // missingId follows the lookup in progress, so the exception below names the first
                // required view that was not found: the frame first, then the toolbar.
                int missingId = 2131362202;
                FrameLayout frameLayout = (FrameLayout) ListingHelper.findViewByIdDeep(inflate, 2131362202);
                if (frameLayout != null) {
                    missingId = 2131363457;
                    MaterialToolbar materialToolbar = (MaterialToolbar) ListingHelper.findViewByIdDeep(inflate, 2131363457);
                    if (materialToolbar != null) {
                        return new WebViewActivityBinding((LinearLayout) inflate, frameLayout, materialToolbar);
                    }
                }
                String resourceName = inflate.getResources().getResourceName(missingId);
                // A missing view fails at once with its resource name instead of producing a
                // binding that holds null views.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                View inflate2 = layoutInflater.inflate(2131558445, null, false);
                // The inflated root itself is cast to FragmentContainerView, so that layout's root
                // must be one, or a ClassCastException follows.
                if (inflate2 != null) {
                    return new FragmentContainerBinding((FragmentContainerView) inflate2, 3);
                }
                throw new NullPointerException("rootView");
        }
    }

    @Override
    public void onBackPressed() {
        switch (this.mode) {
            case 1:
                // runOnUiThread runs the DeferredRunnable at once when already on the UI thread
                // and posts it otherwise. Calling onBackPressed again from there would re-enter
                // this branch, which is why callSuperOnBackPressed exists.
                runOnUiThread(new DeferredRunnable(this, 15));
                return;
            default:
                super.onBackPressed();
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (this.mode) {
            case 1:
                // The theme check happens before super.onCreate, so an activity with the wrong
                // theme fails at creation with IllegalStateException.
                if (AppHelpers.hasWindowFeatureFlag(this)) {
                    super.onCreate(savedInstanceState);
                    return;
                }
                throw new IllegalStateException("Activity must use a theme with sliding window transition");
            default:
                super.onCreate(savedInstanceState);
                return;
        }
    }

    /**
     * Bridge for the static helper: a super call can only be made from an instance method of this
     * class.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
