/*
 * Supplies the ad detail toolbar menu by creating the camera, share, email and favourite items and
 * storing them in the toolbar's slots. On each prepare pass it sets their icons and animation from
 * fragment flags. Item selections arrive in onMenuItemSelected, which casts the fragment's
 * presenter to AdDetailPresenter and acts only for those four IDs. onPrepareMenu clears isStubAd
 * at its end, so the order of prepare passes decides whether the stub animation plays.
 */
package ad.detail.presenter2

import ad.detail.action.ViewEventHandler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.utils.CommonUtils
import mapping.AdMapper
import user.tracking.EntryPoint

class DetailMenuProvider(private val fragment: AdDetailFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_ad_detail, menu)
        val f = fragment
        val detailToolbar = f.binding.toolbar
        // One handler is shared by every bound action item, and the favourite view also calls it
        // directly with its MenuItem.
        val onItemSelected = ViewEventHandler(1, this, DetailMenuProvider::class.java, "onMenuItemSelected", "onMenuItemSelected(Landroid/view/MenuItem;)Z", 0, 4)

        detailToolbar.thirdItem = detailToolbar.bindActionView(menu, R.id.menu_camera, onItemSelected, R.drawable.ic_action_camera)
        detailToolbar.fourthItem = detailToolbar.bindActionView(menu, R.id.menu_share_ad, onItemSelected, R.drawable.ic_action_share)

        // The email item gets no drawable here; onPrepareMenu sets its icon from isAttached.
        detailToolbar.secondItem = detailToolbar.bindActionView(menu, R.id.menu_email, onItemSelected, null)

        // The favourite item gets an animated action view that forwards clicks to the item handler
        val favoriteItem = menu.findItem(R.id.menu_favorite)
        if (favoriteItem != null) {
            val onFavoriteClick = { onItemSelected(favoriteItem) }
            val favoriteView = MenuActionView(detailToolbar.context)
            favoriteView.setOnClickListener { onFavoriteClick() }
            favoriteItem.actionView = favoriteView
        }
        // The slot is assigned even when the menu has no favourite item, so firstItem may be null.
        detailToolbar.firstItem = favoriteItem

        // This runs after all four slots are assigned, so the padding covers every bound item.
        detailToolbar.updateActionViewPadding()
    }

    override fun onPrepareMenu(menu: Menu) {
        val f = fragment
        val toolbar = f.binding.toolbar
        // When the fragment is not visible to the user, every item is hidden and the icon logic is
        // skipped.
        if (f.isVisibleToUser) {
            if (f.hasAdLoaded) {
                toolbar.showCloseItem()
            } else {
                val showFavouriteAnimation = f.isFirstResume
                val isStub = f.isStubAd
                // The safe cast yields null when the action view is not a MenuActionView, and the
                // favourite icon is then left alone.
                val iconFavorite = toolbar.firstItem?.actionView.let { it as? MenuActionView }?.binding

                if (iconFavorite != null) {
                    // On the first resume a stub ad plays the animation and a loaded one jumps to
                    // the rounded last frame; later passes reset it to frame 0.
                    if (showFavouriteAnimation)  {
                        if (isStub) {
                            iconFavorite.actionImgV.playAnimation()
                        } else {
                            val iconAnimation = iconFavorite.actionImgV
                            iconAnimation.frame = AnimationUtils2.roundToFrame(iconAnimation.maxFrame)
                        }
                    } else {
                        iconFavorite.actionImgV.frame = 0
                    }
                }
                val mailItem = toolbar.secondItem?.actionView.let { it as? MenuActionIcon }
                val emailRes = if (f.isAttached) {
                    R.drawable.ic_action_email_sent
                } else {
                    R.drawable.ic_action_email_send
                }
                mailItem?.setIcon(emailRes)
            }
        } else {
            toolbar.hideMenuItems()
        }
        // This is cleared on every pass, whichever branch ran, so only the first prepare after it
        // is set sees a stub ad.
        f.isStubAd = false
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val fragment = fragment
        return when (menuItem.itemId) {
            R.id.menu_camera -> {
                (fragment.presenter as AdDetailPresenter).handleEntryPoint(EntryPoint.AdDetailNavigation)
                true
            }
            R.id.menu_share_ad -> {
                val presenter = fragment.presenter as AdDetailPresenter
                // Share acts only while pendingReload is true; otherwise the tap is consumed and
                // does nothing.
                if (presenter.pendingReload) {
                    val ad = presenter.ad
                    val tracker = ListingShareEvent(
                        AdMapper.toAdInfo(ad = ad),
                        CommonUtils.toAdvertiserInfo(ad),
                    )
                    presenter.eventLogger.track(tracker)
                    val scrollTracker = presenter.adShare

                    // With adShare present the ad is shared at once; otherwise the helper is run
                    // with the ad's id.
                    if (scrollTracker != null) {
                        val ad1 = presenter.ad
                        presenter.fragment.shareAd(scrollTracker, ad1)
                    } else {
                        // Clearing the flag before execute makes further share taps do nothing
                        // until pendingReload is set true again.
                        presenter.pendingReload = false
                        presenter.helper.input = presenter.ad?.id
                        presenter.helper.execute(AdDetailSubscriber(presenter, 3))
                    }
                }
                true
            }
            R.id.menu_favorite -> {
                val presenter = fragment.presenter as AdDetailPresenter
                if (presenter.pendingReload) {
                    // Favourite and email both need pendingReload and pass different section
                    // codes, 4 and 8.
                    presenter.requestSection(4)
                }
                true
            }
            R.id.menu_email -> {
                val presenter = fragment.presenter as AdDetailPresenter
                if (presenter.pendingReload) {
                    presenter.requestSection(8)
                }
                true
            }
            else -> false
        }
    }
}
