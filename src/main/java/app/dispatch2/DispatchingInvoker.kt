/*
 * Runs one of many unrelated actions, chosen by the integer kind, against one target cast to the
 * type that kind expects; a target of the wrong type fails with ClassCastException. Most kinds
 * call one method or constructor and return its result, or Unit or false when only the side effect
 * matters. Kind 2 decodes an image source into a drawable in stages: a bounds-only pass, an
 * orientation read, choice of config, sample size and density scaling, a full decode, then a flip
 * and rotation onto a new bitmap. Kinds without their own branch, such as 10, 11, 14, 17 or above
 * 28, build a page loader.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package app.dispatch2

import kotlinx.serialization.descriptors.elementDescriptors
import app.menu.TabSwitchAction
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import app.filters.ui.PickerNavigator
import app.mapping.CollectionUtils
import app.mapping.MapUtils
import appcontext.ContextOwner
import app.common.ComponentHolder
import confirm.ConfirmDialogFragment
import app.listing.map.ListingMapFragment
import di.ApplicationModule
import dialogs.DialogFactory
import events.EventPayload
import factory.ComponentFactory
import form.FormFragment
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.media.gallery.GalleryActivity
import kotlin.math.roundToInt
import kotlin.reflect.KType
import kotlinx.serialization.builtins.serializer
import okio.buffer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import loading.ProgressDialogOwner
import locator.ServiceLocator
import app.paging.PageLoader
import paging.PagedListFragment
import results.ResultsFragment
import app.metro.ui.MetroListFragment
import selectionlist.SelectionListAdapter
import selectionlist.SelectionListViewModel
import sheet.SheetDialogFragment
import state.StateReader
import welcome.WelcomeFragment
import wrapper.WrapperHolder

// Function0 whose behaviour is selected by kind and applied to target
class DispatchingInvoker(private val target: Any, private val kind: Int) : () -> Any? {

    /**
     * Each call re-runs the chosen branch, so kinds that call a constructor build a new instance
     * on every call, and the last branch also rewrites state on its fragment.
     */
    override fun invoke(): Any? = when (kind) {
        // Side-effect branches such as this one yield Unit.
        0 -> {
            (target as OnboardingStepFragment).viewModel.goToNextPage()
            Unit
        }
        1 -> (target as X2.n_2).r.value
        2 -> {
            // One Options object serves both decode passes: the first fills outWidth, outHeight,
            // outMimeType and outConfig, which later steps read to set the sample and scale for
            // the second.
            val options = BitmapFactory.Options()
            val decoder = target as Y2.d_2
            val source = decoder.a
            val exceptionCatchingSource = Cj.w_2(source.source())
            val bufferedSource = exceptionCatchingSource.buffer()
            // read only the bounds first, from a peeked copy of the source
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(wj.g_2(bufferedSource.k(), 1), null, options)
            (exceptionCatchingSource.c as Exception?)?.let { throw it }
            options.inJustDecodeBounds = false
            val mimeType = options.outMimeType
            // Ordinal 0 never reads orientation, ordinal 2 always does, and ordinal 1 does only
            // when the mime type is known and listed in Y2.k_2.a; otherwise Y2.g_2.c is used.
            val policyOrdinal = decoder.d.ordinal
            val exifData = when (policyOrdinal) {
                0 -> Y2.g_2.c
                1, 2 -> if (policyOrdinal == 1 && (mimeType == null || !Y2.k_2.a.contains(mimeType))) {
                    Y2.g_2.c
                } else {
                    val exifInterface = androidx.exifinterface.media.ExifInterface(Y2.h_2(wj.g_2(bufferedSource.k(), 1)))
                    // A missing or unparsable orientation means no transform. Orientations 2, 4, 5
                    // and 7 are mirrored; 3 and 4 turn by 180, 5 and 8 by 270, 6 and 7 by 90.
                    Y2.g_2(exifInterface.rotationDegrees, exifInterface.isFlipped)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            (exceptionCatchingSource.c as Exception?)?.let { throw it }
            options.inMutable = false
            val sdkInt = Build.VERSION.SDK_INT
            val decodeOptions = decoder.b
            // Color space can only be set from API 26; a null entry leaves the platform default.
            if (sdkInt >= Build.VERSION_CODES.O) {
                val colorSpace = decodeOptions.colorSpace
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
            }
            options.inPremultiplied = decodeOptions.premultipliedAlpha
            val rotationDegrees = exifData.b
            var config = decodeOptions.config
            val isFlipped = exifData.a
            // The flip and rotation are drawn later through a Canvas onto a bitmap of the same
            // config, so a missing or HARDWARE config is replaced with ARGB_8888 whenever a
            // transform is needed.
            if ((isFlipped || rotationDegrees > 0) && (config == null || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && config == android.graphics.Bitmap.Config.HARDWARE))) {
                config = Bitmap.Config.ARGB_8888
            }
            // JPEG has no alpha channel, so when allowed, RGB_565 uses two bytes per pixel instead
            // of four with no alpha loss.
            if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // If the bounds pass reported RGBA_F16 pixels, that config is kept unless HARDWARE was
            // requested, so wide-range sources are not narrowed.
            options.inPreferredConfig = if (sdkInt >= Build.VERSION_CODES.O && options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) Bitmap.Config.RGBA_F16 else config
            val metadata = source.metadata
            val context = decodeOptions.context
            val size = decodeOptions.size
            // A resource decoded at the size h3.h_2.c is not sampled but scaled from the
            // resource's density to the screen density, the way the platform scales drawables.
            if (metadata is coil.decode.ResourceMetadata && size == h3.h_2.c) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // A failed bounds pass leaves a width or height of zero or less; the else branch
                // then decodes at full size without scaling.
                if (outWidth > 0 && outHeight > 0) {
                    // width and height as displayed, after rotation
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val scale = decodeOptions.e
                    val dstWidth = if (size == h3.h_2.c) srcWidth else l3.g_2.e(size.a, scale)
                    val dstHeight = if (size == h3.h_2.c) srcHeight else l3.g_2.e(size.b, scale)
                    // Example: 4000x3000 to 1000x1000 gives ratios highestOneBit(4)=4 and
                    // highestOneBit(3)=2, so ordinal 0 samples by 2 and ordinal 1 by 4. A source
                    // smaller than its target divides to 0, and highestOneBit(0) is 0, which the
                    // clamp below raises to 1.
                    val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthRatio, heightRatio)
                        1 -> Math.max(widthRatio, heightRatio)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sampled = sampleSize.toDouble()
                    // Continuing the example, sample 2 gives a 2000x1500 image, scales 0.5 and
                    // 0.667, and ordinal 0 takes 0.667; sample 4 gives 1000x750, scales 1.0 and
                    // 1.333, and ordinal 1 takes 1.0, leaving the bitmap unscaled.
                    val widthScale = dstWidth / (srcWidth / sampled)
                    val heightScale = dstHeight / (srcHeight / sampled)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // When decodeOptions.f is set, the image is never enlarged beyond its sampled
                    // size.
                    if (decodeOptions.f && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val isUnscaled = scaleFactor == 1.0
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        // BitmapFactory scales by inTargetDensity over inDensity; pinning one side
                        // to Int.MAX_VALUE keeps the ratio precise, so a factor of 2/3 gives a
                        // target density of about 1431655765 against 2147483647.
                        if (scaleFactor > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }
            // use closes the buffered source once the full decode finishes, even if it throws.
            var bitmap = bufferedSource.use {
                BitmapFactory.decodeStream(wj.g_2(it, 1), null, options)
            }
            (exceptionCatchingSource.c as Exception?)?.let { throw it }
            if (bitmap == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            // Tagging the bitmap with the screen density keeps the BitmapDrawable from rescaling
            // it when drawn.
            bitmap.density = context.resources.displayMetrics.densityDpi
            if (isFlipped || rotationDegrees > 0) {
                // apply the exif flip and rotation to a new bitmap
                val matrix = Matrix()
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                // The flip is posted before the rotation, so the mirror happens along the source's
                // own axes.
                if (isFlipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotationDegrees > 0) {
                    matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                }
                val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                // Rotating about the centre can move the bounds off the origin; 200x100 turned 90
                // degrees maps to left 50, top -50, so the matrix shifts by (-50, 50) to fill the
                // 100x200 output.
                matrix.mapRect(rect)
                if (rect.left != 0.0f || rect.top != 0.0f) {
                    matrix.postTranslate(-rect.left, -rect.top)
                }
                // Quarter turns swap width and height for the output; a 180 turn keeps them.
                val output = if (rotationDegrees != 90 && rotationDegrees != 270) {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(output).drawBitmap(bitmap, matrix, android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))
                // The source bitmap is recycled once copied, so nothing else may keep using it.
                bitmap.recycle()
                bitmap = output
            }
            val drawable = BitmapDrawable(context.resources, bitmap)
            // Reported as sampled when either sampling or density scaling changed the pixel size
            // from the source.
            val isSampled = options.inSampleSize > 1 || options.inScaled
            coil.decode.DecodeResult(drawable, isSampled)
        }
        3 -> {
            (target as AppNotAvailableActivity).finishAffinity()
            Unit
        }
        4 -> {
            (target as FormFragment).close()
            Unit
        }
        5 -> {
            // The non-cancelable progress dialog is built but not shown here.
            val context = (target as ProgressDialogOwner).context
            val dialog = ProgressDialog(context, 2132018074)
            dialog.setMessage(dialog.context.getString(2131952286))
            dialog.setCancelable(false)
            dialog
        }
        6 -> ServiceLocator.get((target as ApplicationModule).application)
        7 -> ComponentFactory.fromContext((target as ListingMapFragment).requireContext())
        8 -> {
            (target as WelcomeFragment).viewModel.finishOnboarding(false)
            Unit
        }
        9 -> (target as MetroListFragment).requireParentFragment()
        12 -> SelectionListAdapter((target as SelectionListViewModel).config)
        // Falls back to "Gallery" when the activity has no intent or the extra is missing.
        13 -> (target as GalleryActivity).intent?.getStringExtra("log_view_name") ?: "Gallery"
        15 -> {
            @Suppress("UNCHECKED_CAST")
            val data = (target as EventPayload).data as Map<String, Any?>
            CollectionUtils.collect(MapUtils.mapEntries(data, f9.y_2(4)))
        }
        16 -> (target as StateReader).read()
        18 -> {
            val activity = target as FiltersActivity
            val supportFragmentManager = activity.supportFragmentManager
            PickerNavigator(
                activity,
                supportFragmentManager,
                activity.firstPickerLauncher,
                activity.secondPickerLauncher,
                activity.thirdPickerLauncher
            )
        }
        // True only when the navigation arguments carry a selected item.
        19 -> (target as ResultsFragment).navArgs().selectedItem != null
        20 -> {
            val fragment = target as ConfirmDialogFragment
            val dialog = DialogFactory.createDialog(fragment)
            dialog.setTitle(fragment.getString(2131951702))
            dialog
        }
        // Kinds 21 to 24 all run the action and return false.
        21 -> {
            (target as TabSwitchAction).invoke()
            false
        }
        22 -> {
            (target as TabSwitchAction).invoke()
            false
        }
        23 -> {
            (target as TabSwitchAction).invoke()
            false
        }
        24 -> {
            (target as TabSwitchAction).invoke()
            false
        }
        25 -> ServiceLocator.get((target as ComponentHolder).primary as Context)
        26 -> ComponentFactory.fromSource((target as ContextOwner).source)
        27 -> ServiceLocator.get((target as WrapperHolder).wrapper)
        28 -> DialogFactory.createDialog(target as SheetDialogFragment)
        else -> {
            // Fallback for every kind without its own branch; the target must be a
            // PagedListFragment.
            val fragment = target as PagedListFragment
            val event = fragment.initialPageEvent
            // the initial page is consumed only once
            var pending: Any? = null
            // If the event was already handled, pending stays null and the loader starts at page
            // 0.
            if (!event.hasBeenHandled) {
                event.hasBeenHandled = true
                pending = event.content
            }
            val initialPage = (pending as Int?) ?: 0
            // The loader is seeded with the items already held, in the order of itemsById's
            // values.
            val loader = PageLoader(
                fragment.loadPageUseCase::invoke,
                fragment.listConfig.key,
                initialPage,
                CollectionUtils.toList(fragment.itemsById.values)
            )
            // The loader is stored on the fragment as well as returned, replacing any earlier one.
            fragment.pageLoader = loader
            loader
        }
    }
}
