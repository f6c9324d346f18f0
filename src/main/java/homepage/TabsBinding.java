package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_tabs: the tab layout above the pager of the tabs screen. It is a
 * {@link binding.UiEvent}, as the tabs screen's default binding callback (TabsBindingFactory's
 * DEFAULT, run when the view is destroyed) takes it.
 */
public final class TabsBinding implements binding.UiEvent {
    public final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabsBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
