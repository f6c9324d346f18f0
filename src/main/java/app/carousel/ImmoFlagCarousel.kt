/*
 * Shows flag images that slide along a horizontally scrolled background strip, sized from the
 * screen width and resource arrays. bindViews inflates the stub and finds the views. setUpStrip
 * then builds the country and language drawable maps, reads the flag arrays, computes sizes, fills
 * the background row and warms the image cache. showPage scrolls to a slot and draws its flag
 * there, so both setup calls must come first. Two image views take turns by page parity.
 */
package app.carousel

import ad.detail.action.DetailActionFunction
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import ad.listing.card.ListMutation
import display.ImageLoader
import app.drawing.MultiLambda
import app.util5.ObjectHolder
import host.HostActivity
import it.mivenia.android.R
import it.mivenia.android.widget.NonSwipeableHorizontalScrollView
import app.common.util.CountryCodes
import app.common.util.LocaleHelper
import app.locality.mapping.ProviderFunction
import app.locality.mapping.SingletonProvider
import page.CarouselPage
import page.CountryPage
import page.LanguagePage
import app.util4.AppUtils
import locale.LocaleUtils
import java.util.Locale

class ImmoFlagCarousel(
    private val activity: HostActivity,
    private val slotCount: Int,
    private val onSelected: DetailActionFunction,
    private val onPageShown: DetailActionFunction
) : CarouselContract {

    // Views populated by bindViews()
    private lateinit var horizontalScrollView: NonSwipeableHorizontalScrollView
    private lateinit var background: LinearLayout
    private lateinit var immoIn: ImageView
    private lateinit var immoOut: ImageView

    // Layout dimensions calculated in setUpStrip()
    var itemSpacing = 0
    var stripWidth = 0
    private var itemHeight = 0
    /**
     * Width of one flag image: thumbHeight scaled by the logo drawable's aspect ratio, or 0 when
     * that drawable cannot be loaded.
     */
    var itemWidth = 0
    private var thumbHeight = 0
    private var screenWidth = 0

    // Drawable resource arrays
    lateinit var backgroundDrawableResIds: IntArray
    private lateinit var immoDrawableResIds: IntArray

    // Lazily computed width factor, used when not on a tablet
    private val widthFactor = lazy(ProviderFunction(activity, 22))

    // Flag drawable resource IDs by country code and language tag
    private val countryResIds = HashMap<String, Int>()
    private val languageResIds = HashMap<String, Int>()

    // Pixel offsets of each slot
    val slotOffsets = FloatArray(slotCount)

    // RTL flag
    private val isRtl: Boolean = LocaleUtils.isRtl(activity.resources)

    init {
        lazy(SingletonProvider(15))
    }

    /**
     * Language and country pages look up their key in maps with lowercase keys, so a null or
     * non-lowercase key yields 0. Other pages take the flag drawable at this position. A result of
     * 0 leaves both views as they are and skips onPageShown.
     */
    override fun showPage(position: Int, page: CarouselPage, primaryKey: String?, secondaryKey: String?) {
        ObjectAnimator.ofInt(horizontalScrollView, "scrollX", itemSpacing * position)
            .setDuration(350L)
            .start()

        val immoResIds = immoDrawableResIds
        // Prefetches the next slot's drawable only when a next entry exists; the request has no
        // target, so nothing is displayed.
        if (position < immoResIds.size - 1) {
            val nextResId = immoResIds[position + 1]
            if (nextResId != 0) {
                val req = coil.request.ImageRequest.Builder(activity)
                req.data(nextResId)
                req.size(itemWidth, thumbHeight)
                coil.Coil.imageLoader(activity).enqueue(req.build())
            }
        }

        val flagResId: Int = when (page) {
            LanguagePage -> languageResIds[secondaryKey] ?: 0
            CountryPage -> countryResIds[primaryKey] ?: 0
            else -> immoDrawableResIds[position]
        }

        if (flagResId != 0) {
            onPageShown.invoke()
            // Even positions draw into immoIn and odd ones into immoOut, so consecutive pages
            // alternate views, with the other view handed along to the listener.
            if (position % 2 == 0) {
                immoIn.visibility = View.VISIBLE
                loadFlagImage(flagResId, position, immoIn, immoOut)
            } else {
                immoOut.visibility = View.VISIBLE
                loadFlagImage(flagResId, position, immoOut, immoIn)
            }
        }
    }

    /**
     * The view is placed at the slot offset; in RTL the offset is mirrored from the right edge,
     * e.g. screenWidth 1080, offset 100 and itemWidth 150 give x = 830.
     */
    private fun loadFlagImage(resId: Int, slot: Int, view: ImageView, otherView: ImageView) {
        val loader = coil.Coil.imageLoader(view.context)
        val req = coil.request.ImageRequest.Builder(view.context)
        req.data(resId)
        req.target(view)
        req.size(itemWidth, thumbHeight)
        req.transitionFactory(coil.transition.Transition.Factory.NONE)
        req.listener(ObjectHolder(this, otherView, view, 12))
        loader.enqueue(req.build())

        view.x = if (isRtl) {
            screenWidth - slotOffsets[slot] - itemWidth.toFloat()
        } else {
            slotOffsets[slot]
        }
    }

    /**
     * Must run before setUpStrip and showPage, which read the lateinit views found here after the
     * stub is inflated.
     */
    override fun bindViews() {
        val stub = activity.findViewById<ViewStub>(R.id.stubImmoCarousel)
        stub.layoutResource = R.layout.layout_carousel_slideshow
        stub.inflate()

        horizontalScrollView = activity.findViewById(R.id.immoHorizontalScrollView)
        background = activity.findViewById(R.id.immoBackground)
        immoIn = activity.findViewById(R.id.immoImageIn)
        immoOut = activity.findViewById(R.id.immoImageOut)
    }

    override fun setUpStrip() {
        val a = activity
        var isTablet = false
        // A missing isTablet resource leaves isTablet false, so the lazy width factor is used.
        try { isTablet = a.resources.getBoolean(R.bool.isTablet) } catch (_: Resources.NotFoundException) {}
        val f = if (isTablet) 0.3f else (widthFactor.value as Number).toFloat()

        val countryCodes = CountryCodes.codes()
        val defaultLanguage = LocaleHelper.defaultLanguage
        val languageTags = a.resources.getStringArray(R.array.supported_languages)

        // Every country code and language tag needs a matching drawable, or getDrawableResId
        // throws and setup stops.
        for (cc in countryCodes) {
            val lower = cc.lowercase(Locale.ROOT)
            val resId = getDrawableResId(a, "immo_country_" + lower)
            countryResIds.put(lower, resId)
        }

        for (tag in languageTags) {
            val lower = tag.lowercase(Locale.ROOT)
            val resId = getDrawableResId(a, "immo_language_" + lower)
            languageResIds.put(lower, resId)
        }

        AppUtils.withTypedArray(a.resources, R.array.immo_flags_background) { MultiLambda(this@ImmoFlagCarousel, 24)(this) }

        // Recycled in finally even if reading fails; entries without a resource are stored as 0.
        val immoTa = a.resources.obtainTypedArray(R.array.immo_flags_resources)
        try {
            immoDrawableResIds = IntArray(immoTa.length())
            for (k in 0 until immoTa.length()) {
                immoDrawableResIds[k] = immoTa.getResourceId(k, 0)
            }
        } finally {
            immoTa.recycle()
        }

        screenWidth = ImageLoader.screenSize(a).width
        val logoDrawableRes = ResourcesCompat.getDrawable(a.resources, R.drawable.polyline_logo, null)
        val logoW = logoDrawableRes?.intrinsicWidth?.toFloat()
        val logoH = logoDrawableRes?.intrinsicHeight?.toFloat()
        val aspect = if (logoW != null && logoH != null) logoW / logoH else 0f

        // Example on a tablet (f = 0.3) with screenWidth 1080 and slotCount 5: itemHeight = 1080 /
        // 1.454545 * 0.3 = 222, stripWidth = 1871, thumbHeight = 201, itemSpacing = (1871 - 1080)
        // / 4 = 197 by integer division.
        itemHeight = ((screenWidth / 1.454545f) * f).toInt()
        stripWidth = ((itemHeight.toFloat()) * 8.431818f).toInt()
        thumbHeight = (itemHeight.toFloat() * 0.909f).toInt()
        itemWidth = (thumbHeight * aspect).toInt()
        // slotCount must be at least 2 because of the slotCount - 1 divisor; showPage scrolls by
        // this spacing per position.
        itemSpacing = (stripWidth - screenWidth) / (slotCount - 1)

        // Clearing first stops a repeated setUpStrip from stacking a second set of background
        // tiles.
        if (background.childCount > 0) background.removeAllViews()

        // backgroundDrawableResIds is lateinit and must be assigned before this read.
        val bgResIds = backgroundDrawableResIds
        val bgCount = bgResIds.size
        for (resId in bgResIds) {
            val iv = ImageView(a)
            // Tile width is split over the full array size, yet tiles whose id is 0 are never
            // added, leaving that share empty.
            iv.layoutParams = LinearLayout.LayoutParams(stripWidth / bgCount, itemHeight)
            if (resId != 0) {
                val ldr = coil.Coil.imageLoader(iv.context)
                val loadParams = coil.request.ImageRequest.Builder(iv.context)
                loadParams.data(resId)
                loadParams.target(iv)
                loadParams.size(stripWidth / bgCount, itemHeight)
                ldr.enqueue(loadParams.build())
                background.addView(iv)
            }
        }

        AppUtils.withTypedArray(a.resources, R.array.immo_flags_positions) { ListMutation(slotCount, 2, this@ImmoFlagCarousel)(this) }

        // Warms the loader for every flag at the same size that showPage later requests.
        for (resId in countryResIds.values) {
            val req = coil.request.ImageRequest.Builder(a)
            req.data(resId)
            req.size(itemWidth, thumbHeight)
            coil.Coil.imageLoader(a).enqueue(req.build())
        }

        for (resId in languageResIds.values) {
            val req = coil.request.ImageRequest.Builder(a)
            req.data(resId)
            req.size(itemWidth, thumbHeight)
            coil.Coil.imageLoader(a).enqueue(req.build())
        }
    }

    override fun hideFlags() {
        immoIn.visibility = View.GONE
        immoOut.visibility = View.GONE
    }

    companion object {
        /**
         * getIdentifier returns 0 for an unknown name, so the exception keeps 0 out of the flag
         * maps.
         */
        private fun getDrawableResId(context: Context, name: String): Int {
            val res = context.resources.getIdentifier(name, "drawable", context.packageName)
            if (res == 0) {
                throw IllegalArgumentException("Cannot find drawable with name $name")
            }
            return res
        }
    }
}
