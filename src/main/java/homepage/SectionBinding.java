package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.media.MediaGridView;

/**
 * The root is a MediaGridView. rowBinding is a nested CheckableRowBinding with its own root.
 */
public final class SectionBinding implements ViewBinding {
    public final MediaGridView rootView;
    public final LinearLayout container;
    public final CheckableRowBinding rowBinding;

    public SectionBinding(MediaGridView rootView, LinearLayout container,
                          CheckableRowBinding rowBinding) {
        this.rootView = rootView;
        this.container = container;
        this.rowBinding = rowBinding;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
