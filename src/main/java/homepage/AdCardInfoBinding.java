package homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Serves three layouts: the info card of a sub-ad (kind 0, card root), the image row of a message
 * thread (kind 1) and its attachment row (kind 2), both with a ConstraintLayout root. The fields of
 * the two message rows take the view that plays each part in that row, so their names tell both
 * parts (an image row's date text is its fileNameOrDateText); the fields of other kinds stay null.
 */
public final class AdCardInfoBinding implements ViewBinding {
    public final int kind;

    public final MaterialCardView rootView;
    public final ConstraintLayout infoCardRoot;
    public final TextView subAdBathrooms;
    public final TextView subAdPrice;
    public final LinearLayout subAdDetailsView;
    public final ImageView subAdImage;
    public final TextView subAdReference;
    public final TextView subAdRooms;
    public final TextView subAdSurface;

    public final ConstraintLayout rootLayout;
    public final FrameLayout dateContainer;
    public final MaterialCardView messageContainer;
    public final TextView fileNameOrDateText;
    public final View dateOrEstateRefText;
    public final View statusOrTimeText;
    public final View estateRefOrUnreadText;
    public final View unreadTextOrImage;
    public final View timeTextOrImageOverlay;

    /** The info card of a sub-ad: kind 0. */
    public AdCardInfoBinding(MaterialCardView rootView, ConstraintLayout infoCardRoot,
                             TextView subAdBathrooms, TextView subAdPrice,
                             LinearLayout subAdDetailsView, ImageView subAdImage,
                             TextView subAdReference, TextView subAdRooms, TextView subAdSurface) {
        this.kind = 0;
        this.rootView = rootView;
        this.infoCardRoot = infoCardRoot;
        this.subAdBathrooms = subAdBathrooms;
        this.subAdPrice = subAdPrice;
        this.subAdDetailsView = subAdDetailsView;
        this.subAdImage = subAdImage;
        this.subAdReference = subAdReference;
        this.subAdRooms = subAdRooms;
        this.subAdSurface = subAdSurface;
        this.rootLayout = null;
        this.dateContainer = null;
        this.messageContainer = null;
        this.fileNameOrDateText = null;
        this.dateOrEstateRefText = null;
        this.statusOrTimeText = null;
        this.estateRefOrUnreadText = null;
        this.unreadTextOrImage = null;
        this.timeTextOrImageOverlay = null;
    }

    /**
     * The image row of a thread, kind 1: the date, the two image views (the image and its overlay),
     * the estate reference, the time and the unread count.
     */
    public AdCardInfoBinding(ConstraintLayout rootLayout, FrameLayout dateContainer, TextView dateText,
                             MaterialCardView messageContainer, ShapeableImageView image,
                             ShapeableImageView imageOverlay, TextView estateRefText, TextView timeText,
                             TextView unreadText) {
        this.kind = 1;
        this.rootLayout = rootLayout;
        this.dateContainer = dateContainer;
        this.fileNameOrDateText = dateText;
        this.messageContainer = messageContainer;
        this.unreadTextOrImage = image;
        this.timeTextOrImageOverlay = imageOverlay;
        this.dateOrEstateRefText = estateRefText;
        this.statusOrTimeText = timeText;
        this.estateRefOrUnreadText = unreadText;
        this.rootView = null;
        this.infoCardRoot = null;
        this.subAdBathrooms = null;
        this.subAdPrice = null;
        this.subAdDetailsView = null;
        this.subAdImage = null;
        this.subAdReference = null;
        this.subAdRooms = null;
        this.subAdSurface = null;
    }

    /**
     * The attachment row of a thread, kind 2: the file name, the date, the status of the send, the
     * estate reference, the time and the unread count.
     */
    public AdCardInfoBinding(ConstraintLayout rootLayout, TextView fileNameText, FrameLayout dateContainer,
                             TextView dateText, MaterialCardView messageContainer, TextView statusText,
                             TextView estateRefText, TextView timeText, TextView unreadText) {
        this.kind = 2;
        this.rootLayout = rootLayout;
        this.fileNameOrDateText = fileNameText;
        this.dateContainer = dateContainer;
        this.dateOrEstateRefText = dateText;
        this.messageContainer = messageContainer;
        this.statusOrTimeText = statusText;
        this.estateRefOrUnreadText = estateRefText;
        this.timeTextOrImageOverlay = timeText;
        this.unreadTextOrImage = unreadText;
        this.rootView = null;
        this.infoCardRoot = null;
        this.subAdBathrooms = null;
        this.subAdPrice = null;
        this.subAdDetailsView = null;
        this.subAdImage = null;
        this.subAdReference = null;
        this.subAdRooms = null;
        this.subAdSurface = null;
    }

    @Override
    public View getRoot() {
        // Kind 0 returns the card; the message rows return their ConstraintLayout.
        if (kind == 0) {
            return rootView;
        }
        return rootLayout;
    }
}
