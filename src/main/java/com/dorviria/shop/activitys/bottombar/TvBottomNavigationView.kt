/*
 * Hosts a bottom tab bar that shows its own icon drawables, a separate oversized icon and two
 * count badges, and that can slide off and back onto the screen. Callers map between tab positions
 * from BottomBarTab and menu item ids with getCurrentPosition and setCurrentPosition, then call
 * updateIcons to swap the plain and selected artwork. The shown flag guards slideIn and slideOut,
 * so a repeated call in the same direction does nothing. While the bar slides, the fragment
 * container's bottom margin is adjusted so the content follows it. The container must use
 * RelativeLayout.LayoutParams.
 */
package com.dorviria.shop.activitys.bottombar

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.core.content.ContextCompat
import com.dorviria.shop.activitys.R
import logging.Logger
import app.ui2.ViewVisibility

class TvBottomNavigationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defaultInt: Int = 0
) : ConstraintLayout(context, attrs, defaultInt) {
    /**
     * Tag used for every warning and error this view logs.
     */
    private val logTag = TvBottomNavigationView::class.java.simpleName

    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var oversizeIcon: ImageView

    /**
     * Badges stay assigned after init; setBadgeCount writes their text and setBadgeVisibility
     * animates them in or out.
     */
    private var trackBadge: TextView
    private var memberCenterBadge: TextView

    // The default icons (while unselected) for each tab:
    val icons = arrayOf(
            R.drawable.ic_homepage,
            R.drawable.ic_video,
            0,
            R.drawable.ic_favorites,
            R.drawable.ic_account)

    // The selected icons for each tab:
    val selectedIcons = arrayOf(
            R.drawable.ic_homepage_h,
            R.drawable.ic_video_h,
            0,
            R.drawable.ic_favorites_h,
            R.drawable.ic_account_h)

    /**
     * Set to true by slideIn and back to false by slideOut.
     */
    var shown = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_tv_bottom_navigation_view, this)
        bottomNavigationView = findViewById(R.id.bottomNavView)
        oversizeIcon = view.findViewById(R.id.oversize_icon)
        trackBadge = view.findViewById(R.id.text_nav_badge_track)
        memberCenterBadge = view.findViewById(R.id.text_nav_badge_member_center)
        // Clearing the tint list lets each drawable show its own colours instead of a tint.
        bottomNavigationView.itemIconTintList = null
        // Starts with the selected home artwork, because updateIcons has not run yet.
        bottomNavigationView.menu.getItem(0).setIcon(R.drawable.ic_homepage_h)
    }

    /**
     * Returns -1 when the selected item id matches none of the five tabs.
     */
    fun getCurrentPosition(): Int {
        return when(bottomNavigationView.selectedItemId) {
            R.id.nav_home -> BottomBarTab.HomePage.position
            R.id.nav_video -> BottomBarTab.HotVideo.position
            R.id.nav_sale -> BottomBarTab.Sale.position
            R.id.nav_track -> BottomBarTab.TrackList.position
            R.id.nav_member_center -> BottomBarTab.MemberCenter.position
            else -> -1
        }
    }

    /**
     * Moves the bar down by its measured height, from 0 to measuredHeight on translationY, over
     * 400 ms. Each frame pulls the container's bottom margin to the negative offset, so a 150 px
     * bar takes the margin from 0 to -150.
     */
    fun slideIn(bottomNav: View, fragmentContainer: View) {
        if (shown) return
        shown = true
        val animator = ObjectAnimator.ofFloat(bottomNav, "translationY", 0F, bottomNav.measuredHeight.toFloat())
        animator.duration = 400
        animator.start()
        animator.addUpdateListener {
            updateFragmentMargin(fragmentContainer, it)
        }
    }

    /**
     * Makes the bar visible and animates it back from its measured height to 0. This path has no
     * per-frame margin update. The margin is set once, when the animation ends.
     */
    fun slideOut(bottomNav: View, fragmentContainer: View, context: Context) {
        if (!shown) return
        ViewVisibility.setVisible(bottomNav)
        shown = false
        val animator = ObjectAnimator.ofFloat(bottomNav, "translationY", bottomNav.measuredHeight.toFloat(), 0F)
        animator.duration = 400
        animator.start()
        animator.addListener(MarginResetListener(context, fragmentContainer))
    }

    /**
     * ViewPropertyAnimator starts by itself, so no start call is needed.
     */
    private fun animateBadge(badge: TextView, shouldShow: Boolean) {
        if (shouldShow) {
            badge.animate().scaleX(1F).scaleY(1F).alpha(1F).setInterpolator(OvershootInterpolator()).setDuration(200L)
        } else {
            // The text is cleared before the shrink, so the badge fades with no number shown.
            badge.text = ""
            badge.animate().scaleX(0F).scaleY(0F).alpha(0F).setInterpolator(AccelerateInterpolator()).setDuration(150L)
        }
    }

    /**
     * A count of zero or less leaves the old text in place. Hiding is done only through
     * setBadgeVisibility.
     */
    fun setBadgeCount(type: BottomBarTab, count: Int) {
        if (count > 0) {
            when(type) {
                BottomBarTab.TrackList -> trackBadge.text = count.toString()
                BottomBarTab.MemberCenter -> memberCenterBadge.text = count.toString()
                else -> Logger.tag(logTag).warn("BottomTabType with no badge!")
            }
        }
    }

    /**
     * Only TrackList and MemberCenter have badges. Any other tab just logs a warning.
     */
    fun setBadgeVisibility(type: BottomBarTab, shouldShow: Boolean) {
        when(type) {
            BottomBarTab.TrackList -> animateBadge(trackBadge, shouldShow)
            BottomBarTab.MemberCenter -> animateBadge(memberCenterBadge, shouldShow)
            else -> Logger.tag(logTag).warn("BottomTabType with no badge!")
        }
    }

    /**
     * Positions that match no tab are logged and leave the selection unchanged.
     */
    fun setCurrentPosition(newPosition: Int) {
        when {
            newPosition == BottomBarTab.HomePage.position -> bottomNavigationView.selectedItemId = R.id.nav_home
            newPosition == BottomBarTab.HotVideo.position -> bottomNavigationView.selectedItemId = R.id.nav_video
            newPosition == BottomBarTab.Sale.position -> bottomNavigationView.selectedItemId = R.id.nav_sale
            newPosition == BottomBarTab.TrackList.position -> bottomNavigationView.selectedItemId = R.id.nav_track
            newPosition == BottomBarTab.MemberCenter.position -> bottomNavigationView.selectedItemId = R.id.nav_member_center
            else -> Logger.tag(logTag).error("setCurrentPosition out of bounds!")
        }
    }

    fun setOnNavigationItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener) {
        bottomNavigationView.setOnNavigationItemSelectedListener(listener)
    }

    /**
     * The oversized icon gets its highlighted image only when newPosition is Sale's position.
     * Every menu item is then reset to its plain icon, and the one at newPosition gets its
     * selected icon. newPosition must be a valid menu index.
     */
    fun updateIcons(newPosition: Int) {
        if (newPosition == BottomBarTab.Sale.position) {
            oversizeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sale_h))
        } else {
            oversizeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sale))
        }
        val menu = bottomNavigationView.menu
        val length = menu.size()

        for (i in 0 until length) {
            val item = menu.getItem(i)
            item.setIcon(icons[i])
        }

        val item = bottomNavigationView.menu.getItem(newPosition)
        item.setIcon(selectedIcons[newPosition])
    }

    private companion object {
        /**
         * Reassigning layoutParams makes the container lay out again with the new margin.
         */
        fun updateFragmentMargin(fragmentContainer: View, valueAnimator: ValueAnimator) {
            val displacement = valueAnimator.animatedValue as Float
            val lp = fragmentContainer.layoutParams as RelativeLayout.LayoutParams
            lp.bottomMargin = -displacement.toInt()
            fragmentContainer.layoutParams = lp
        }
    }

    /**
     * Once slideOut finishes, puts the container's bottom margin at -12 dp in pixels, for example
     * -24 px at density 2.0.
     */
    private class MarginResetListener(private val context: Context, private val fragmentContainer: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
            val bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -12F, context.resources.displayMetrics)
            val lp = fragmentContainer.layoutParams as RelativeLayout.LayoutParams
            lp.bottomMargin = bottomOffset.toInt()
            fragmentContainer.layoutParams = lp
        }
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationStart(animator: Animator) {}
    }
}
