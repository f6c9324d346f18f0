/*
 * Builds a full-width header block from the user info layout and exposes its address, agent, name,
 * initial, clip and arrow views through an internal binding for other classes in the module to
 * fill. Construction inflates the layout, looks up each required child and stops with a
 * NullPointerException naming the first missing ID. A layout edit that drops or renames a child
 * therefore fails when the view is created, not when it is later used.
 */
package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.device.ListingHelper
import homepage.UserInfoBinding
import utils.themeAttrAccent

class UserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Set once in the init block; it holds the inflated root and six of the looked-up children, in
     * the order the constructor receives them.
     */
    internal val binding: UserInfoBinding

    init {
        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so every lookup below searches this view's own subtree.
        val v = LayoutInflater.from(context).inflate(R.layout.view_user_info, this)

        val tvAddress = ListingHelper.findViewByIdDeep(
            v,
            R.id.tv_user_address
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(R.id.tv_user_address)
            )
        )

        val tvAgent = ListingHelper.findViewByIdDeep(
            v,
            R.id.tv_user_agent
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(R.id.tv_user_agent)
            )
        )

        // The user image container is only checked for presence; it is not kept or passed to the
        // binding.
        ListingHelper.findViewByIdDeep(v, R.id.user_image) as android.widget.FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(R.id.user_image)
                )
            )

        val clipTop = ListingHelper.findViewByIdDeep(
            v,
            R.id.left_clip_from_top
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(R.id.left_clip_from_top)
            )
        )

        val arrow = ListingHelper.findViewByIdDeep(
            v,
            R.id.arrow_for_me
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(R.id.arrow_for_me)
            )
        )

        val userName = ListingHelper.findViewByIdDeep(
            v,
            R.id.user_name
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(R.id.user_name)
            )
        )

        val userInitial = ListingHelper.findViewByIdDeep(
            v,
            R.id.user_image_text
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(R.id.user_image_text)
            )
        )

        binding = UserInfoBinding(v, tvAddress, tvAgent, clipTop, arrow, userName, userInitial)


        // Set here so the view fills its parent's width and wraps its content's height even when
        // created in code.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The accent color is resolved from the theme of the context this view was created with.
        setBackgroundColor(context.themeAttrAccent)
    }
}
