/*
 * Picks a gallery fragment from the "item_type" extra and gives it the "items" and "thumbs" string
 * lists and a start position. Page changes that arrive through onPageChanged keep
 * photoStartPosition current. That value survives recreation through the saved state and goes back
 * to the caller in finish.
 */
package it.mivenia.android.media.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import main.BaseBindingActivity
import com.google.android.material.appbar.MaterialToolbar
import databinding.ActivityGenericFragmentBinding
import app.gallery.GalleryGridFragment
import app.gallery.GalleryPageChangedListener
import app.gallery.OnItemZoomListener
import app.gallery.OrientationListener
import gallery.GalleryPagerFragment
import app.gallery.LandscapeOrientation
import app.gallery.PortraitOrientation
import it.mivenia.android.R
import app.helpers.BaseGeoManager
import theme.toolbarIconColor
import app.ad.gallery.AdVideoGalleryFragment

/**
 * Hosts the gallery fragment picked from the item type under a [MaterialToolbar]
 * and returns the last viewed position as result.
 */
class GalleryActivity : BaseBindingActivity<ActivityGenericFragmentBinding>(),
    OrientationListener,
    GalleryPageChangedListener,
    OnItemZoomListener {

    /**
     * The position the gallery shows. It is seeded from saved state or the intent, moved by page
     * changes, saved on recreation and sent back in the result.
     */
    private var photoStartPosition: Int = 0

    // Never read.
    private val requestedTitle by lazy { intent.getStringExtra("title") }

    override fun getLayoutResId(): Int = R.layout.activity_generic_fragment

    override fun setupData(bundle: Bundle?) {
        // get gallery data
        val items = intent.getStringArrayListExtra("items") ?: arrayListOf()
        val thumbs = intent.getStringArrayListExtra("thumbs") ?: arrayListOf()
        val totalPhotos = items.count()
        // A saved bundle takes priority over the intent. After rotation on page 4 the bundle gives
        // 4 even if the intent said 0. A bundle without the key gives 0 rather than the intent
        // value, because getInt returns its default instead of null.
        photoStartPosition = bundle?.getInt("photo_start_position", 0)
            ?: intent.getIntExtra("photo_start_position", 0)
        val itemType = intent.getIntExtra("item_type", 0)

        window.statusBarColor = ContextCompat.getColor(this, R.color.black_overlay)

        // check first entry
        val title = intent.getStringExtra("title")
        if (title != null) {
            supportActionBar?.title = title
        }

        var fragment: Fragment? = null
        // Type 0 opens the grid, 100 opens the ad video gallery with its toolbar shown, and 200
        // opens the pager. Any other type adds no fragment, and a missing item_type defaults to 0.
        when (itemType) {
            0 -> {
                fragment = GalleryGridFragment.newInstance(items, thumbs, photoStartPosition, 0)
            }
            100 -> {
                fragment = AdVideoGalleryFragment.newInstance(items, thumbs, photoStartPosition, itemType, showToolbar = true)
            }
            200 -> {
                fragment = GalleryPagerFragment.newInstance(items, thumbs, photoStartPosition, 0)
            }
        }

        // start gallery
        if (fragment != null && bundle == null) {
            supportFragmentManager.commit {
                add(R.id.fl_fragment_container, fragment, "GalleryGridFragment")
            }
        }
    }

    override fun onOrientationChanged(orientation: BaseGeoManager) {
        // Landscape drops the toolbar title, and switching back to portrait does not restore it.
        when (orientation) {
            PortraitOrientation.instance -> Unit
            LandscapeOrientation.instance -> supportActionBar?.title = null
        }
    }

    override fun setupViews(bundle: Bundle?) {
        // Setup toolbar
        setSupportActionBar(binding.toolbar)

        val toolbar: MaterialToolbar = binding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.btn_back)
        toolbar.setNavigationIconTint(toolbarIconColor())
        toolbar.setNavigationOnClickListener {
            finish()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityGenericFragmentBinding =
        ActivityGenericFragmentBinding.inflate(inflater)

    override fun onPageChanged(oldPosition: Int, newPosition: Int) {
        // update photo position
        photoStartPosition = newPosition
    }

    /**
     * The toolbar back button and any other finish() call both return RESULT_OK with the last
     * viewed position.
     */
    override fun finish() {
        val data = Intent()
        data.putExtra("photo_start_position", photoStartPosition)
        setResult(RESULT_OK, data)
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so that setupData can restore it from the bundle after recreation.
        outState.putInt("photo_start_position", photoStartPosition)
    }
}
