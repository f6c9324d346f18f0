/*
 * Shows a paged message thread in a RecyclerView. getItemViewType maps each ListItem subtype to a
 * code, and onCreateViewHolder builds the matching binding and holder for that code.
 * onBindViewHolder flags day and direction changes against the previous row before binding.
 * Remote-visit rows get a ThreadMessageViewHolder whose views are filled directly, with click
 * handlers from the constructor; every other row is bound through its holder's bind. The flags are
 * written onto the items themselves.
 */
package messaging.thread

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.AttachmentMessageUiModel
import app.chat.message.DayItem
import app.chat.message.ImageMessageUiModel
import app.chat.message.ListItem
import app.chat.message.RemoteVisitItem
import app.locality.search.SearchDiffCallback
import com.google.android.gms.internal.measurement.w0_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import homepage.DayMessageItemBinding
import homepage.MediaMessageItemBinding
import homepage.AdDetailBinding
import homepage.TextMessageItemBinding
import imagerequest.ImageRequestBuilder
import imaging.DialogManager
import io.didomi.sdk.TargetClickListener
import io.didomi.sdk.CallbackClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import meeting.MeetingType
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import it.mivenia.android.R
import views.ViewLookup

/**
 * onClickListener goes to every holder's bind. onEnterRemoteVisitButtonClickListener goes to the
 * action button of visit rows, and onAdInfoClickListener to the address of visit rows that have a
 * click action.
 */
class VisitTimelineAdapter(
    val onClickListener: FragmentCallback,
    val onAdInfoClickListener: FragmentAction,
    val onEnterRemoteVisitButtonClickListener: FragmentCallback
) : PagingDataAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<ListItem>) {

    companion object {
        /**
         * Shared across all instances. SimpleDateFormat keeps internal state and is not
         * thread-safe, so use it from one thread at a time. The default locale is read once, when
         * the companion is first loaded.
         */
        val TIME_FORMAT: SimpleDateFormat =  SimpleDateFormat("HH:mm", Locale.getDefault())

        /**
         * Zero-padded day and month with a two-digit year, separated by slashes.
         */
        val DATE_FORMAT: SimpleDateFormat =  SimpleDateFormat("dd/MM/yy", Locale.getDefault())

        /**
         * The constructor casts this to DiffUtil.ItemCallback<ListItem>, so it must be one; the
         * paging adapter uses it to work out which rows changed.
         */
        val DIFF_CALLBACK =  SearchDiffCallback(2)
    }

    // Error raised when an inflated row lacks one of its required child views
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Each branch looks up every child its layout needs and throws a NullPointerException naming
     * the first one that is absent. A layout that loses a child therefore fails when the row is
     * created, not when it is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types follow getItemViewType: 1 image, 2 attachment, 3 day, 4 remote visit, 0 any other item
        return when (viewType) {
            1 -> {
                // Image row: eight children plus the root fill MediaMessageItemBinding. Only this
                // branch passes the extra byte argument of 0 to MessageViewHolder.
                val view = w0_2.h(parent, 2131558814, parent, false)
                val layout = ViewLookup.findChildViewById(view, 2131362249) as FrameLayout?
                    ?: throw missingView(view, 2131362249)
                val view1 = ViewLookup.findChildViewById(view, 2131362251) as TextView?
                    ?: throw missingView(view, 2131362251)
                val view2 = ViewLookup.findChildViewById(view, 2131362776) as MaterialCardView?
                    ?: throw missingView(view, 2131362776)
                val view3 = ViewLookup.findChildViewById(view, 2131362778) as ShapeableImageView?
                    ?: throw missingView(view, 2131362778)
                val view4 = ViewLookup.findChildViewById(view, 2131362779) as ShapeableImageView?
                    ?: throw missingView(view, 2131362779)
                val view5 = ViewLookup.findChildViewById(view, 2131363364) as TextView?
                    ?: throw missingView(view, 2131363364)
                val view6 = ViewLookup.findChildViewById(view, 2131363417) as TextView?
                    ?: throw missingView(view, 2131363417)
                val view7 = ViewLookup.findChildViewById(view, 2131363516) as TextView?
                    ?: throw missingView(view, 2131363516)
                MessageViewHolder(
                    MediaMessageItemBinding(view as ConstraintLayout, layout, view1, view2, view3, view4, view5, view6, view7),
                    0.toByte()
                )
            }
            2 -> {
                val view = w0_2.h(parent, 2131558813, parent, false)
                // Attachment row: this ImageView and the plain View looked up later are only
                // checked for presence. The other eight children go into the same binding type as
                // the image row.
                ViewLookup.findChildViewById(view, 2131361988) as ImageView?
                    ?: throw missingView(view, 2131361988)
                val view1 = ViewLookup.findChildViewById(view, 2131361989) as TextView?
                    ?: throw missingView(view, 2131361989)
                val layout = ViewLookup.findChildViewById(view, 2131362249) as FrameLayout?
                    ?: throw missingView(view, 2131362249)
                val view2 = ViewLookup.findChildViewById(view, 2131362251) as TextView?
                    ?: throw missingView(view, 2131362251)
                val view3 = ViewLookup.findChildViewById(view, 2131362776) as MaterialCardView?
                    ?: throw missingView(view, 2131362776)
                val view4 = ViewLookup.findChildViewById(view, 2131362874) as TextView?
                    ?: throw missingView(view, 2131362874)
                ViewLookup.findChildViewById(view, 2131363141) as View?
                    ?: throw missingView(view, 2131363141)
                val view5 = ViewLookup.findChildViewById(view, 2131363364) as TextView?
                    ?: throw missingView(view, 2131363364)
                val view6 = ViewLookup.findChildViewById(view, 2131363417) as TextView?
                    ?: throw missingView(view, 2131363417)
                val view7 = ViewLookup.findChildViewById(view, 2131363516) as TextView?
                    ?: throw missingView(view, 2131363516)
                MessageViewHolder(
                    MediaMessageItemBinding(view as ConstraintLayout, view1, layout, view2, view3, view4, view5, view6, view7)
                )
            }
            3 -> {
                // Day row: four children are only checked for presence. The other nine, with the
                // root, fill DayMessageItemBinding.
                val view = w0_2.h(parent, 2131558819, parent, false)
                ViewLookup.findChildViewById(view, 2131362617) as ImageView?
                    ?: throw missingView(view, 2131362617)
                val view1 = ViewLookup.findChildViewById(view, 2131362776) as MaterialCardView?
                    ?: throw missingView(view, 2131362776)
                ViewLookup.findChildViewById(view, 2131363141) as View?
                    ?: throw missingView(view, 2131363141)
                val view2 = ViewLookup.findChildViewById(view, 2131363486) as TextView?
                    ?: throw missingView(view, 2131363486)
                ViewLookup.findChildViewById(view, 2131363489) as TextView?
                    ?: throw missingView(view, 2131363489)
                val view3 = ViewLookup.findChildViewById(view, 2131363490) as TextView?
                    ?: throw missingView(view, 2131363490)
                ViewLookup.findChildViewById(view, 2131363491) as TextView?
                    ?: throw missingView(view, 2131363491)
                val view4 = ViewLookup.findChildViewById(view, 2131363492) as TextView?
                    ?: throw missingView(view, 2131363492)
                val view5 = ViewLookup.findChildViewById(view, 2131363493) as TextView?
                    ?: throw missingView(view, 2131363493)
                val view6 = ViewLookup.findChildViewById(view, 2131363494) as TextView?
                    ?: throw missingView(view, 2131363494)
                val layout = ViewLookup.findChildViewById(view, 2131363495) as FrameLayout?
                    ?: throw missingView(view, 2131363495)
                val view7 = ViewLookup.findChildViewById(view, 2131363496) as TextView?
                    ?: throw missingView(view, 2131363496)
                val view8 = ViewLookup.findChildViewById(view, 2131363497) as TextView?
                    ?: throw missingView(view, 2131363497)
                MessageViewHolder(
                    DayMessageItemBinding(view as ConstraintLayout, view1, view2, view3, view4, view5, view6, layout, view7, view8)
                )
            }
            4 -> {
                // Remote-visit row, the only branch that builds a ThreadMessageViewHolder. Sixteen
                // children plus the root fill AdDetailBinding, and three others are only checked.
                val view = w0_2.h(parent, 2131558818, parent, false)
                val button = ViewLookup.findChildViewById(view, 2131362047) as MaterialButton?
                    ?: throw missingView(view, 2131362047)
                val group = ViewLookup.findChildViewById(view, 2131362505) as Group?
                    ?: throw missingView(view, 2131362505)
                val group1 = ViewLookup.findChildViewById(view, 2131362511) as Group?
                    ?: throw missingView(view, 2131362511)
                val view1 = ViewLookup.findChildViewById(view, 2131362616) as ImageView?
                    ?: throw missingView(view, 2131362616)
                ViewLookup.findChildViewById(view, 2131362617) as ImageView?
                    ?: throw missingView(view, 2131362617)
                val view2 = ViewLookup.findChildViewById(view, 2131362776) as MaterialCardView?
                    ?: throw missingView(view, 2131362776)
                ViewLookup.findChildViewById(view, 2131363141) as View?
                    ?: throw missingView(view, 2131363141)
                val view3 = ViewLookup.findChildViewById(view, 2131363486) as TextView?
                    ?: throw missingView(view, 2131363486)
                val view4 = ViewLookup.findChildViewById(view, 2131363494) as TextView?
                    ?: throw missingView(view, 2131363494)
                val layout = ViewLookup.findChildViewById(view, 2131363495) as FrameLayout?
                    ?: throw missingView(view, 2131363495)
                val view5 = ViewLookup.findChildViewById(view, 2131363496) as TextView?
                    ?: throw missingView(view, 2131363496)
                val view6 = ViewLookup.findChildViewById(view, 2131363497) as TextView?
                    ?: throw missingView(view, 2131363497)
                val view7 = ViewLookup.findChildViewById(view, 2131363498) as TextView?
                    ?: throw missingView(view, 2131363498)
                val view8 = ViewLookup.findChildViewById(view, 2131363499) as TextView?
                    ?: throw missingView(view, 2131363499)
                val view9 = ViewLookup.findChildViewById(view, 2131363500) as TextView?
                    ?: throw missingView(view, 2131363500)
                val view10 = ViewLookup.findChildViewById(view, 2131363501) as TextView?
                    ?: throw missingView(view, 2131363501)
                val view11 = ViewLookup.findChildViewById(view, 2131363502) as TextView?
                    ?: throw missingView(view, 2131363502)
                val view12 = ViewLookup.findChildViewById(view, 2131363503) as TextView?
                    ?: throw missingView(view, 2131363503)
                ViewLookup.findChildViewById(view, 2131363504) as TextView?
                    ?: throw missingView(view, 2131363504)
                ThreadMessageViewHolder(
                    AdDetailBinding(
                        view as ConstraintLayout, button, group, group1, view1, view2, view3, view4,
                        layout, view5, view6, view7, view8, view9, view10, view11, view12
                    )
                )
            }
            else -> {
                // Text row, used for code 0 and for any code other than 1 to 4.
                val view = w0_2.h(parent, 2131558815, parent, false)
                val layout = ViewLookup.findChildViewById(view, 2131362249) as FrameLayout?
                    ?: throw missingView(view, 2131362249)
                val view1 = ViewLookup.findChildViewById(view, 2131362251) as TextView?
                    ?: throw missingView(view, 2131362251)
                val view2 = ViewLookup.findChildViewById(view, 2131362776) as MaterialCardView?
                    ?: throw missingView(view, 2131362776)
                val view3 = ViewLookup.findChildViewById(view, 2131363364) as TextView?
                    ?: throw missingView(view, 2131363364)
                val view4 = ViewLookup.findChildViewById(view, 2131363388) as TextView?
                    ?: throw missingView(view, 2131363388)
                val view5 = ViewLookup.findChildViewById(view, 2131363417) as TextView?
                    ?: throw missingView(view, 2131363417)
                val view6 = ViewLookup.findChildViewById(view, 2131363516) as TextView?
                    ?: throw missingView(view, 2131363516)
                MessageViewHolder(
                    TextMessageItemBinding(view as ConstraintLayout, layout, view1, view2, view3, view4, view5, view6)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder must be a BaseMessageViewHolder, or this cast
        // throws ClassCastException before anything is bound.
        val holder = holder as BaseMessageViewHolder
        // getItem returns null for a placeholder that has not loaded yet. For position 0 the
        // previous item is never read.
        val msg = getItem(position) as ListItem?
        val prevMsg = if (position == 0) null else getItem(position - 1) as ListItem?
        
        if (msg != null) {
            // An item opens a new day unless the previous item falls on the same calendar day
            var isFirstOfDay = true
            if (position != 0 && prevMsg != null) {
                val currentTime = msg.timestamp
                val prevTime = prevMsg.timestamp
                
                // Calendar.getInstance uses the default time zone, so day boundaries follow the
                // device's zone.
                val cal1 = Calendar.getInstance()
                // The timestamp is taken as seconds and scaled to milliseconds. toLong() comes
                // first so the product is computed in Long; for example, 90 becomes Date(90000).
                cal1.setTime(Date(currentTime.toLong() * 1000))
                
                val cal2 = Calendar.getInstance()
                cal2.setTime(Date(prevTime.toLong() * 1000))
                
                // DAY_OF_YEAR alone is not enough, because day 5 of two different years matches
                // it, so YEAR must match as well. Two items a minute apart across midnight differ
                // in DAY_OF_YEAR and start a new day.
                val sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) && 
                             cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                
                isFirstOfDay = !sameDay
            }
            msg.isFirstOfDay = isFirstOfDay
            // This is true when the direction differs from the previous item's. With no previous
            // item, as at position 0 or after an unloaded placeholder, the direction is compared
            // with null. It is then true unless the direction is itself null.
            msg.newDirection = msg.direction != if (prevMsg == null) null else prevMsg.direction
        }
        
        // bind runs first either way. If the item here is not a RemoteVisitItem, including a null
        // placeholder, the row is hidden instead of filled.
        if (holder is ThreadMessageViewHolder) {
            holder.bind(msg, onClickListener)
            val context = holder.itemView.context
            if (msg !is RemoteVisitItem) {
                holder.itemView.setVisibility(View.GONE)
            } else {
                holder.itemView.setVisibility(View.VISIBLE)
                val visitMessage = msg
                // Compared by identity with MeetingType.Remote. A remote visit shows actionButton
                // and discountView and uses the enter-visit title; any other type hides both and
                // uses the book-visit title.
                val isRemote = visitMessage.meetingType === MeetingType.Remote
                val actionTitle = if (isRemote) context.getString(R.string.ad_detail_enter_remote_visit) else context.getString(R.string.ad_detail_book_visit)
                holder.binding.actionButton.setVisibility(if (isRemote) View.VISIBLE else View.GONE)
                // Two-line text: with weekday W, day D, month M and time T, it reads "W D M", then
                // the at string, a space and T.
                val sb = StringBuilder()
                sb.append(visitMessage.weekday)
                sb.append(" ")
                sb.append(visitMessage.dayOfMonth)
                sb.append(" ")
                sb.append(visitMessage.month)
                sb.append("\n")
                sb.append(context.getString(R.string.at))
                sb.append(" ")
                sb.append(visitMessage.time)
                (holder.binding.nestedHost as TextView).setText(sb.toString())
                (holder.binding.galleryView as TextView).setText(actionTitle)
                val visitUrl = visitMessage.link
                (holder.binding.checkBox as TextView).setText(visitUrl)
                // discountView shows selectedLabel when the item is selected and defaultLabel
                // otherwise, the same choice FragmentCallback makes for type 0.
                holder.binding.discountView.setVisibility(if (isRemote) View.VISIBLE else View.GONE)
                (holder.binding.discountView as TextView).setText(if (visitMessage.isSelected) visitMessage.selectedLabel else visitMessage.defaultLabel)
                // Listeners are set again on every bind, so a recycled row never keeps one tied to
                // an earlier item. This one gets code 10, the enter-visit callback and this item.
                holder.binding.actionButton.setOnClickListener(CallbackClickListener(10, this.onEnterRemoteVisitButtonClickListener, visitMessage))
                // An empty link hides infoView and an empty address hides group; the address text
                // is set either way.
                holder.binding.infoView.setVisibility(if (visitUrl.length > 0) View.VISIBLE else View.GONE)
                holder.binding.group.setVisibility(if (visitMessage.address.length > 0) View.VISIBLE else View.GONE)
                holder.binding.addressView.setText(visitMessage.address)
                holder.binding.dateView.setText(visitMessage.dateValue)
                val imageView = holder.binding.photoView
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                // The photo loads asynchronously. A request for imageUrl, aimed at photoView with
                // the placeholder drawable and no fallback, is queued on the loader from
                // DialogManager.imageLoader.
                val builder = DialogManager.imageLoader(imageView.getContext())
                val request = ImageRequestBuilder(imageView.getContext())
                request.data = visitMessage.imageUrl
                request.into(imageView)
                request.placeholderId = R.drawable.ic_image_placeholder
                request.fallback = null
                request.placeholder(R.drawable.ic_image_placeholder)
                builder.enqueue(request.build())
                // With a click action, the address opens the ad info and the photo, address and
                // date are fully opaque. Without one, they take the alpha in lazyItemView, and
                // making the address not clickable keeps taps from reaching a listener set by an
                // earlier bind.
                if (visitMessage.hasClickAction) {
                    holder.binding.addressView.setOnClickListener(TargetClickListener(this.onAdInfoClickListener, 17))
                    holder.binding.addressView.setClickable(true)
                    imageView.setAlpha(1f)
                    holder.binding.addressView.setAlpha(1f)
                    holder.binding.dateView.setAlpha(1f)
                } else {
                    // lazyItemView.value must be a Number, or each of these casts throws.
                    imageView.setAlpha((holder.lazyItemView.value as Number).toFloat())
                    holder.binding.addressView.setAlpha((holder.lazyItemView.value as Number).toFloat())
                    holder.binding.dateView.setAlpha((holder.lazyItemView.value as Number).toFloat())
                    holder.binding.addressView.setClickable(false)
                }
            }
        } else {
            // Any other holder does all its binding in bind, and msg may be null here for an
            // unloaded placeholder.
            holder.bind(msg, onClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null placeholder matches none of these checks and gets 0, the text layout. These codes
        // must stay in step with the branches of onCreateViewHolder.
        return when {
            item is ImageMessageUiModel -> 1
            item is AttachmentMessageUiModel -> 2
            item is DayItem -> 3
            item is RemoteVisitItem -> 4
            else -> 0
        }
    }

    /** The rows loaded so far, in list order. */
    fun getMessages(): List<ListItem?> = snapshot().items
}
