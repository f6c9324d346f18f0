/*
 * Pairs a root ImageView, which getRoot returns, with a second ImageView, both set once.
 */
package binding;

import metadata.UiEvent;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewBinding implements UiEvent {
    public final ImageView imageView;
    public final ImageView rootView;

    /**
     * The first argument becomes the root and the second the image view.
     */
    public ImageViewBinding(ImageView imageView, ImageView imageView2) {
        this.rootView = imageView;
        this.imageView = imageView2;
    }

    @Override // metadata.UiEvent
    public final View getRoot() {
        return this.rootView;
    }
}
