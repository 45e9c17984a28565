/*
 * Shows a list of video-linked goods and lets a logged-in user track or untrack each one. The
 * adapter inflates one item layout per row and hands each row's VideoGood and the shared
 * VideoActionContract to GoodViewHolder.bind. bind fills the views and attaches the click
 * handlers. A track tap flips the holder's isTracked flag at once, then sends the request with the
 * holder as its callback. onSuccess uses the flipped flag to choose the message, icon and
 * analytics event, while onFailure flips it back. Row taps record an analytics event and navigate
 * when the item carries an action.
 */
package app.tellevex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.dorviria.mobile.domain.data.model.homepagev2.VideoGood
import com.dorviria.mobile.domain.data.model.video.VideoActParameter
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.login.LogInActivity
import com.dorviria.shop.activitys.main.MainActivity
import com.zenrolor.sdk.TrackHelper

import navigation.Navigator
import navigation.NavigationRequest

import app.helpers.AppSession
import app.helpers.StringUtil

import app.event.EmptyStringPair

import app.util2.TextFormatter

import util.CommonUtils

import contract.VideoActionContract

import org.greenrobot.eventbus.EventBus

class TelleVexGoodsAdapter(private var mDataSet: List<VideoGood>, private val onClickTrackListener: VideoActionContract) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int {
    return mDataSet.size
  }

  /**
   * The cast holds because onCreateViewHolder only ever creates GoodViewHolder instances.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as GoodViewHolder).bind(mDataSet[position], position, onClickTrackListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.facebook_live_good_item, parent, false)
    return GoodViewHolder(view)
  }

  /**
   * The holder is also the PreOrderCallback for its own track requests, so the result lands on
   * whichever row the holder shows when the callback runs.
   */
  class GoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), VideoActionContract.PreOrderCallback {
    private val productImage: ImageView = itemView.findViewById(R.id.productImg)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val trackButton: ImageView = itemView.findViewById(R.id.trackBtn)
    /**
     * Mirrors the track icon. It is changed before the request completes, and both callbacks
     * depend on that.
     */
    private var isTracked: Boolean = false
    private var good: VideoGood? = null

    /**
     * Undoes the flip made in the click handler, restoring both the flag and the icon.
     */
    override fun onFailure() {
      toggleFavoriteIcon()
    }

    /**
     * isTracked already holds the requested state. true means a track succeeded and false means an
     * untrack succeeded.
     */
    override fun onSuccess() {
      if (isTracked) {
        showSnackbar(itemView, itemView.context.getString(R.string.video_list_track_btn_success))
        trackButton.setImageResource(R.drawable.ic_favorite)
        trackEvent(itemView.context.getString(R.string.ga4f_event_track))
      } else {
        showSnackbar(itemView, itemView.context.getString(R.string.video_list_track_btn_cancel))
        trackButton.setImageResource(R.drawable.ic_favorite_border)
        trackEvent(itemView.context.getString(R.string.ga4f_event_track_cancel))
      }
    }

    /**
     * Every bind resets the flag, icon and both listeners, so a recycled holder keeps none of the
     * previous item's state. The lambdas capture this call's good.
     */
    fun bind(good: VideoGood, position: Int, onClickTrackListener: VideoActionContract) {
      this.good = good

      val options = RequestOptions()
      options.placeholder(R.drawable.preload_img)
      options.error(R.drawable.preload_img)

      Glide.with(itemView)
          .load(good.PRODUCT_PIC)
          .apply(options)
          .into(productImage)

      if (good.PRODUCT_TITLE != null) {
        titleView.text = good.PRODUCT_TITLE
      } else {
        titleView.text = ""
      }

      if (good.PRODUCT_TEXT != null) {
        subtitleView.text = good.PRODUCT_TEXT
      } else {
        subtitleView.text = ""
      }

      priceView.text = TextFormatter.INSTANCE.prefixDollar(good.SALE_PRICE)

      // Only the exact string "1" counts as tracked. A null or any other value shows the empty
      // icon.
      if ("1" == good.isTracked) {
        isTracked = true
        trackButton.setImageResource(R.drawable.ic_favorite)
      } else {
        isTracked = false
        trackButton.setImageResource(R.drawable.ic_favorite_border)
      }

      trackButton.setOnClickListener {
        // Logged-out users are sent to login, and nothing else changes.
        if (!AppSession.isLoggedIn()) {
          itemView.context.startActivity(LogInActivity.createLoginIntent(itemView.context))
        } else {
          // The flip happens first so that isTrack carries the new state, for example "true" after
          // tapping an untracked item.
          isTracked = !isTracked

          val parameter = VideoActParameter().apply {
            action = "postGoodsTrack"
            goodsCode = good.GOODS_CODE ?: ""
            isTrack = isTracked.toString()
            itemName = good.PRODUCT_TITLE ?: ""
          }

          onClickTrackListener.trackVideo(parameter, this)
          // The broadcast carries the requested state and is posted before the request result is
          // known.
          EventBus.getDefault().post(EmptyStringPair(good.GOODS_CODE, isTracked.toString()))
        }
      }

      itemView.setOnClickListener {
        // An empty string is used as the label part for plain row taps.
        trackEvent("")
        val actionObj = good.action
        // Navigation runs only when both the action type and the action value are non-empty. The
        // type is parsed to an int.
        if (StringUtil.isNotEmpty(actionObj?.actionType) &&
            StringUtil.isNotEmpty(actionObj?.actionValue)) {
          Navigator.navigate(NavigationRequest(
              CommonUtils.parseIntOrDefault(actionObj?.actionType ?: "-1"),
              actionObj?.actionValue
          ), MainActivity::class.java)
        }
      }
    }

    /**
     * Used by onFailure to revert, so the flag and icon always change together.
     */
    fun toggleFavoriteIcon() {
      isTracked = !isTracked
      if (isTracked) {
        trackButton.setImageResource(R.drawable.ic_favorite)
      } else {
        trackButton.setImageResource(R.drawable.ic_favorite_border)
      }
    }

    /**
     * Builds the same label from the given string, the fixed "01" and the goods code. It sends it
     * to two analytics paths. good is null if this runs before bind.
     */
    fun trackEvent(str: String) {
      TrackHelper.track().event(itemView.context.getString(R.string.ga_event_category_homepage), itemView.context.getString(R.string.ma_event_action_click))
          .name(itemView.context.getString(R.string.ga_event_label_facebook_live_track_goods,
              str,
              "01",
              good?.GOODS_CODE))
          .with(App.getInstance().getTracker())
      App.getInstance().sendEvent(itemView.context.getString(R.string.ga_event_category_homepage),
          itemView.context.getString(R.string.ga4f_event_label_facebook_live_track_goods,
              str,
              "01",
              good?.GOODS_CODE))
    }

    /**
     * Styles the snackbar background and its text color. The "Action" button has a null listener.
     */
    fun showSnackbar(view: View, str: String) {
      val snackbar = Snackbar.make(view, str, Snackbar.LENGTH_LONG)
          .setAction("Action", null)
      val sbView = snackbar.view
      sbView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.momo_color))
      val tvNotification = sbView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
      tvNotification.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
      snackbar.show()
    }
  }
}
