package ui.listing

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import homepage.AdDetailSummaryBinding

/*
 * The views of the row layout of AdRowView, which AdDetailSummaryBinding keeps under its shared
 * field names (its AdRowView form).
 */

internal val AdDetailSummaryBinding.subAdRooms: TextView get() = infoView as TextView

internal val AdDetailSummaryBinding.subAdImage: ImageView get() = imageView as ImageView

internal val AdDetailSummaryBinding.subAdBathrooms: TextView get() = titleView

internal val AdDetailSummaryBinding.subAdSurface: TextView get() = placeholderView

internal val AdDetailSummaryBinding.subAdDetailsView: LinearLayout get() = detailsLayout as LinearLayout

internal val AdDetailSummaryBinding.subAdPrice: TextView get() = subtitleView

internal val AdDetailSummaryBinding.subAdReference: TextView get() = discountedPriceView as TextView
