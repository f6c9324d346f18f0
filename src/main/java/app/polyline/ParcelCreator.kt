package app.polyline

import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.g0_2
import androidx.fragment.app.n0_2
import androidx.fragment.app.s0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.Q0_2
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.m
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import app.gallery2.ImageGalleryState
import app.map.model.BoundingBoxUiModel
import app.map.model.CityMetroUiModel
import app.map.model.CoordinatesUiModel

// Parcelable.Creator shared by several parcelable types; [type] selects the one to create.
class ParcelCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    /**
     * Fields are read strictly in sequence from one parcel, so each branch must read them in the
     * order they were written. Any type code outside 0..28 is read as a CoordinatesUiModel. The
     * cast to T is unchecked.
     */
    override fun createFromParcel(parcel: Parcel): T? {
        return when (type) {
            // Three strings first, then the coordinates and the bounding box, both read from the
            // same parcel.
            28 -> {
                val city = parcel.readString()
                val metroId = parcel.readString()
                val metroName = parcel.readString()
                val metroCoordinates = CoordinatesUiModel.CREATOR.createFromParcel(parcel)
                val metroBoundingBox = BoundingBoxUiModel.CREATOR.createFromParcel(parcel)
                CityMetroUiModel(city, metroId, metroName, metroCoordinates, metroBoundingBox) as T
            }
            // Two coordinates back to back; swapping the reads swaps the constructor arguments.
            27 -> BoundingBoxUiModel(
                CoordinatesUiModel.CREATOR.createFromParcel(parcel),
                CoordinatesUiModel.CREATOR.createFromParcel(parcel)
            ) as T
            // Each list is a count followed by that many entries; a count of zero or less reads no
            // entries.
            26 -> {
                val summary = mutableListOf<Feature>().apply {
                    repeat(parcel.readInt()) {
                        add(Feature.CREATOR.createFromParcel(parcel))
                    }
                }
                // Entries may be null, because createStringArrayList returns null for a list
                // written as null.
                val full = mutableListOf<List<String>?>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.createStringArrayList())
                    }
                }
                val technical = mutableListOf<Feature>().apply {
                    repeat(parcel.readInt()) {
                        add(Feature.CREATOR.createFromParcel(parcel))
                    }
                }
                Consistency(summary, full, technical) as T
            }
            // The boolean is stored as an int; any nonzero value reads as true.
            25 -> ImageGalleryState(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()
            ) as T
            // readString()!! throws NullPointerException on a null string. The map is a count
            // followed by key/value pairs; a repeated key keeps the last value.
            24 -> e3.a_2(parcel.readString()!!, mutableMapOf<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }) as T
            23 -> DiscountedPrice(parcel.readString(), parcel.readString()) as T
            22 -> {
                // A null binder leaves the field null. A local interface for d.b_2.b is used
                // directly; otherwise a new d.a_2 holds the binder.
                val receiver = d.d_2()
                val binder: IBinder? = parcel.readStrongBinder()
                receiver.a = binder?.let {
                    it.queryLocalInterface(d.b_2.b) as? d.b_2 ?: d.a_2().apply { e = binder }
                }
                receiver as T
            }
            21 -> m.b(parcel.readInt(), parcel.readInt()) as T
            20 -> DateValidatorPointForward.from(parcel.readLong()) as T
            19 -> {
                // Read order is start, end, openAt, validator, but the constructor takes validator
                // before openAt.
                val start = parcel.readParcelable<m>(m::class.java.classLoader)
                val end = parcel.readParcelable<m>(m::class.java.classLoader)
                val openAt = parcel.readParcelable<m>(m::class.java.classLoader)
                val validator = parcel.readParcelable<CalendarConstraints.DateValidator>(CalendarConstraints.DateValidator::class.java.classLoader)
                com.google.android.material.datepicker.b_2(start, end, validator, openAt, parcel.readInt()) as T
            }
            // Each array is read only when its count is positive; otherwise the field is left
            // untouched. Flags are true only when the int is exactly 1.
            // The layout managers' and the fragment library's own states are read by their own
            // creators.
            18 -> StaggeredGridLayoutManager.SavedState.CREATOR.createFromParcel(parcel) as T
            17 -> Q0_2.CREATOR.createFromParcel(parcel) as T
            16 -> LinearLayoutManager.SavedState.CREATOR.createFromParcel(parcel) as T
            15 -> s0_2.CREATOR.createFromParcel(parcel) as T
            14 -> n0_2.CREATOR.createFromParcel(parcel) as T
            13 -> g0_2.CREATOR.createFromParcel(parcel) as T
            12 -> androidx.fragment.app.c_2(parcel) as T
            11 -> androidx.fragment.app.b_2(parcel) as T
            10 -> PlaybackStateCompat(parcel) as T
            // Fields are assigned in parcel order a, c, d, e, b, not in field order.
            9 -> ParcelableVolumeInfo().apply {
                a = parcel.readInt()
                c = parcel.readInt()
                d = parcel.readInt()
                e = parcel.readInt()
                b = parcel.readInt()
            } as T
            // A null class loader makes readParcelable use the framework default loader.
            8 -> Token(parcel.readParcelable<Parcelable>(null)) as T
            7 -> ResultReceiverWrapper().apply {
                a = ResultReceiver.CREATOR.createFromParcel(parcel)
            } as T
            6 -> QueueItem(parcel) as T
            5 -> {
                // The style is read before the value, although the constructor takes the rating
                // first.
                val ratingStyle = parcel.readInt()
                val rating = parcel.readFloat()
                RatingCompat(rating, ratingStyle) as T
            }
            4 -> MediaMetadataCompat(parcel) as T
            // A null description yields null.
            3 -> {
                val description = MediaDescription.CREATOR.createFromParcel(parcel)
                val compat: MediaDescriptionCompat? = if (description != null) {
                    val mediaId: String? = description.mediaId
                    val title: CharSequence? = description.title
                    val subtitle: CharSequence? = description.subtitle
                    val desc: CharSequence? = description.description
                    val icon: Bitmap? = description.iconBitmap
                    val iconUri: Uri? = description.iconUri
                    var extras: Bundle? = description.extras
                    var mediaUri: Uri? = null

                    // The media URI may travel inside the extras bundle.
                    if (extras != null) {
                        // The class loader must be set before getParcelable, or the URI inside the
                        // extras cannot be unparcelled.
                        extras.classLoader = android.support.v4.media.session.a_2::class.java.classLoader
                        mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
                        if (mediaUri != null) {
                            // Extras holding only the URI and the null-bundle flag become null;
                            // otherwise both keys are removed and the remaining extras are kept.
                            if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                                extras = null
                            } else {
                                extras.remove("android.support.v4.media.description.MEDIA_URI")
                                extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            }
                        }
                    }

                    // Without a URI in the extras, the framework description's own URI is used.
                    val mediaUriOrNull = if (mediaUri != null) {
                        mediaUri
                    } else {
                        description.mediaUri
                    }

                    MediaDescriptionCompat(mediaId, title, subtitle, desc, icon, iconUri, extras, mediaUriOrNull).apply {
                        // Keeps the framework description on the new object.
                        i = description
                    }
                } else {
                    null
                }
                compat as T
            }
            2 -> MediaItem(parcel) as T
            1 -> {
                // The outer count is followed by groups, each an inner count and then that many
                // parcelables.
                val outerSize = parcel.readInt()
                mutableListOf<List<Parcelable?>>().apply {
                    repeat(outerSize) {
                        val innerSize = parcel.readInt()
                        val innerList = mutableListOf<Parcelable?>().apply {
                            repeat(innerSize) {
                                add(parcel.readParcelable<Parcelable>(ActionButtonsUiState::class.java.classLoader))
                            }
                        }
                        add(innerList)
                    }
                }.let { ActionButtonsUiState(it) as T }
            }
            // Four strings, then a count-prefixed list of ActionButtonsUiState.
            0 -> {
                val channelId = parcel.readString()
                val url = parcel.readString()
                val eyeCatcher = parcel.readString()
                val tag = parcel.readString()
                val preferredActions = mutableListOf<ActionButtonsUiState>().apply {
                    repeat(parcel.readInt()) {
                        add(ActionButtonsUiState.CREATOR.createFromParcel(parcel))
                    }
                }
                ItemCountUiState(preferredActions, channelId, url, eyeCatcher, tag) as T
            }
            else -> CoordinatesUiModel(parcel.readDouble(), parcel.readDouble()) as T
        }
    }

    /**
     * For every type code, the element type here must be the same class that createFromParcel
     * builds.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            28 -> arrayOfNulls<CityMetroUiModel>(size)
            27 -> arrayOfNulls<BoundingBoxUiModel>(size)
            26 -> arrayOfNulls<Consistency>(size)
            25 -> arrayOfNulls<ImageGalleryState>(size)
            24 -> arrayOfNulls<e3.a_2>(size)
            23 -> arrayOfNulls<DiscountedPrice>(size)
            22 -> arrayOfNulls<d.d_2>(size)
            21 -> arrayOfNulls<m>(size)
            20 -> arrayOfNulls<DateValidatorPointForward>(size)
            19 -> arrayOfNulls<com.google.android.material.datepicker.b_2>(size)
            18 -> arrayOfNulls<StaggeredGridLayoutManager.SavedState>(size)
            17 -> Q0_2.CREATOR.newArray(size)
            16 -> arrayOfNulls<LinearLayoutManager.SavedState>(size)
            15 -> s0_2.CREATOR.newArray(size)
            14 -> n0_2.CREATOR.newArray(size)
            13 -> g0_2.CREATOR.newArray(size)
            12 -> arrayOfNulls<androidx.fragment.app.c_2>(size)
            11 -> arrayOfNulls<androidx.fragment.app.b_2>(size)
            10 -> arrayOfNulls<PlaybackStateCompat>(size)
            9 -> arrayOfNulls<ParcelableVolumeInfo>(size)
            8 -> arrayOfNulls<Token>(size)
            7 -> arrayOfNulls<ResultReceiverWrapper>(size)
            6 -> arrayOfNulls<QueueItem>(size)
            5 -> arrayOfNulls<RatingCompat>(size)
            4 -> arrayOfNulls<MediaMetadataCompat>(size)
            3 -> arrayOfNulls<MediaDescriptionCompat>(size)
            2 -> arrayOfNulls<MediaItem>(size)
            1 -> arrayOfNulls<ActionButtonsUiState>(size)
            0 -> arrayOfNulls<ItemCountUiState>(size)
            else -> arrayOfNulls<CoordinatesUiModel>(size)
        } as Array<T?>
    }
}
