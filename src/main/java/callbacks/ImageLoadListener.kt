package callbacks

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import coil.target.Target
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.R

/**
 * Receives an image that the image loader loaded for a preview whose views [views] holds (b: the
 * image view, c: the view it replaces, as the saved searches' previews hold them): the image is
 * shown in place of the other view; a failed load shows the placeholder instead. [kind] is the
 * kind of listener the caller built.
 */
class ImageLoadListener(private val views: I1_2, @JvmField val kind: Int) : Target {

    override fun onSuccess(result: Drawable) {
        val imageView = views.b as ImageView
        imageView.setImageDrawable(result)
        imageView.visibility = View.VISIBLE
        (views.c as View?)?.visibility = View.GONE
    }

    override fun onError(error: Drawable?) {
        val imageView = views.b as ImageView
        imageView.setImageResource(R.drawable.surveyer)
        imageView.visibility = View.VISIBLE
        (views.c as View?)?.visibility = View.GONE
    }
}
