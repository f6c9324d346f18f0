/*
 * Runnable that animates the map section's scroll owner using the header's measured height, which
 * is read when run() executes. Mode 0 passes that height and 0 to MapUtils.animateValue in that
 * order, and any other mode passes them reversed. If the section's map is still null, run() does
 * nothing.
 */
package ad.map.ui;

import app.map.MapUtils;
import app.map.ScrollOwner;

import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView;

public final class MapScrollRunnable implements Runnable {
    public final int mode;
    public final AdMapSectionView view;

    public MapScrollRunnable(AdMapSectionView adMapSectionView, int mode) {
        this.mode = mode;
        this.view = adMapSectionView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdMapSectionView adMapSectionView = this.view;
                ScrollOwner scrollOwner = adMapSectionView.map;
                if (scrollOwner != null) {
                    MapUtils.animateValue(scrollOwner, adMapSectionView.binding.header.getMeasuredHeight(), 0, 12);
                    return;
                }
                return;
            }
            default: {
                AdMapSectionView adMapSectionView = this.view;
                ScrollOwner scrollOwner = adMapSectionView.map;
                if (scrollOwner != null) {
                    MapUtils.animateValue(scrollOwner, 0, adMapSectionView.binding.header.getMeasuredHeight(), 12);
                    return;
                }
                return;
            }
        }
    }
}
