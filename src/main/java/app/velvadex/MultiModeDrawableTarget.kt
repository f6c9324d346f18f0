/*
 * A single load listener whose behaviour depends on kind, with owner and extra cast to a different
 * pair of types for each kind. Kind 0 expects a VelvaDexFragment and a CityMetroUiModel. Kind 1
 * expects a VelvaDexFragment and a MetroStation. Every other kind expects a ThreadDetailFragment
 * and a Context. A mismatched pairing throws ClassCastException at the cast. Only onSuccess serves
 * all three kinds.
 */
package app.velvadex

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.fragment.app.Fragment
import app.graphics.drawableToBitmap
import app.image.ImageLoader
import app.map.load.MarkerLoadListener
import app.map.model.CityMetroUiModel
import app.search.SearchFilterUtils
import app.theme.getDrawableOrNull
import messaging.thread.ThreadDetailFragment
import it.mivenia.android.R
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Drawable target shared between the polygon label, metro station marker and
 * toolbar logo loaders. The [kind] argument selects which of them is served:
 * 0 for the polygon label, 1 for the metro station marker, any other value
 * for the toolbar logo.
 */
internal class MultiModeDrawableTarget(
    private val owner: Fragment,
    private val extra: Any?,
    private val kind: Int
) : MarkerLoadListener {
    override fun onStart(placeholder: Drawable?) { /* no-op */ }

    /**
     * Only kind 0 reacts to failure. It passes the possibly null error drawable to
     * addPolygonLabel. Every other kind leaves its target unchanged.
     */
    override fun onError(error: Drawable?) {
        when (kind) {
            0 -> {
                val fragment = owner as VelvaDexFragment
                // When the fragment has no context, for example after it is detached, the label is
                // skipped.
                fragment.context?.let { fragment.addPolygonLabel(it, error, extra as CityMetroUiModel) }
            }
        }
    }

    override fun onSuccess(result: Drawable) {
        when (kind) {
            0 -> {
                val fragment = owner as VelvaDexFragment
                fragment.context?.let { fragment.addPolygonLabel(it, result, extra as CityMetroUiModel) }
            }

            1 -> {
                val velvaDexFragment = owner as VelvaDexFragment
                val station = extra as MetroStation
                // Unlike kind 0, requireContext throws if the fragment is detached. The result is
                // copied into a BitmapDrawable built with the fragment's resources before
                // showMarker receives it.
                val icon = ImageLoader.showMarker(
                    velvaDexFragment.binding.markerLayer,
                    station.name,
                    BitmapDrawable(
                        velvaDexFragment.requireContext().resources,
                        result.drawableToBitmap()
                    )
                )
                // The icon view is turned upside down before it is shown.
                icon.icon.rotation = 180f
                icon.show()
            }

            else -> {
                val threadDetailFragment = owner as ThreadDetailFragment
                val toolbar = threadDetailFragment.toolbar
                // The target size is taken from loadingView.value. If that value is not an Int,
                // the cast throws.
                val size: Int = threadDetailFragment.loadingView.value as Int
                val bitmap = SearchFilterUtils.scaleBitmap(
                    input = result.drawableToBitmap(),
                    size = size
                )
                val bitmapDrawable =
                    BitmapDrawable(threadDetailFragment.resources, bitmap)
                // With CENTER gravity, the bitmap draws at its intrinsic size, centred in the
                // layer bounds, rather than stretched to fill them.
                bitmapDrawable.gravity = Gravity.CENTER

                // Layers draw in array order, so the shape_chat drawable is painted over the
                // scaled bitmap.
                val layerDrawable = LayerDrawable(
                    arrayOf(
                        bitmapDrawable,
                        (extra as Context)
                            .getDrawableOrNull(R.drawable.shape_chat)
                    )
                )
                // The toolbar logo is replaced on every successful load.
                toolbar.logo = layerDrawable
            }
        }
    }
}
