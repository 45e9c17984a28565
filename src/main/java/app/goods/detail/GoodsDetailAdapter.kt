/*
 * Drives a RecyclerView of goods-detail sections from a list of integer view types. Each type
 * picks the holder that onCreateViewHolder inflates and the part of GoodsInfo that
 * onBindViewHolder hands it. bindData must run first: it stores the goods, copies the type list
 * and rebuilds the type-to-position map that updatePromote and getPositionForType read. Creating
 * the type-1 holder supplies the countdown listener, and startCountDown then feeds a
 * CountDownTimer's ticks to it. updatePromote either drops the promote row from the list or
 * refreshes it in place.
 */
package app.goods.detail

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorviria.mobile.domain.data.model.goodsv2.BannerInfo
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteData
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.goods.YouTubePlayerLayout
import com.dorviria.shop.activitys.web.MomoWebView
import app.goods.banner.EmptyHolder
import app.goods.banner.FeatureBrowserHolder
import app.goods.banner.FraudAlertViewHolder
import app.goods.banner.GoodsBannerViewHolder
import app.goods.banner.GoodsDetailHolder
import app.goods.banner.GoodsInfoViewHolder
import app.goods.banner.GoodsWebViewHolder
import app.goods.banner.PromoteViewHolder
import app.goods.banner.SetViewHolder
import app.goods.banner.SpecDescriptionViewHolder
import app.goods.banner.StoreInfoHolder
import timber.log.Timber

/**
 * The webView is shared: bindData loads a URL into it, and the type-8 holder receives the same
 * instance.
 */
class GoodsDetailAdapter(val webView: MomoWebView?, val callback: CardListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SizeListener {

    var goodsInfo: GoodsInfo? = null
    var promoteData: PromoteData? = null
    var bannerHolder: GoodsBannerViewHolder? = null
    var youTubePlayerLayout: YouTubePlayerLayout? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * Set only when a type-1 holder is created; until then countdown ticks and finishes reach no
     * one.
     */
    private var listener: CountdownListener? = null
    var canBePurchased = false
    private var serverTime = -1L

    /**
     * Ordered view types, one per row, so an index here is the adapter position of that row.
     */
    private val typeList = ArrayList<Int>()

    //對應單一項目的 position for recview notifyChange
    private val typePositions = HashMap<Int, Int>()

    /**
     * Stops the running timer; the field still holds the cancelled timer afterwards.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    override fun onSizeChanged(width: Int, height: Int) {
    }

    /**
     * Only types 7 to 11 are indexed, and if a type repeats, the last position wins. This must
     * rerun whenever typeList changes, since a removal shifts every later index.
     */
    fun updateTypePositions() {
        typePositions.clear()
        for((position, type) in typeList.withIndex()) {
            when(type) {
                7, 8, 9, 10, 11 -> {
                    typePositions[type] = position
                }
                else -> {}
            }
        }
    }

    /**
     * Falls back to position 0 when the type has no recorded row.
     */
    fun getPositionForType(type: Int): Int { return typePositions[type] ?: 0 }

    fun bindData(typeList: List<Int>, data: GoodsInfo, playerLayout: YouTubePlayerLayout?) {
        goodsInfo = data
        youTubePlayerLayout = playerLayout
        canBePurchased = data.canBePurchased ?: false
        this.typeList.clear()
        this.typeList.addAll(typeList)
        updateTypePositions()

        webView?.loadUrl(data.goodsFeature?.url ?: "")
        notifyDataSetChanged()
    }

    fun startCountDown(aliveTime: Long) {
        var showTimeLeft = -1L
        // The remaining time comes from the last info item whose infoType is 1 or 2. For example,
        // a showTime of 60000 and an aliveTime of 15000 give 45000 ms, ticking once per second. A
        // missing showTime yields -1.
        goodsInfo?.information?.let { info ->
            info.items?.filter { it.infoType == 1 || it.infoType == 2 }?.forEach { infoItem ->
                showTimeLeft = infoItem.extraValue?.showTime?.toLong()?.minus(aliveTime) ?: -1L
            }
        }

        // Zero or negative time, or no matching item, reports finish at once instead of starting a
        // timer. Any earlier timer is cancelled before it is replaced.
        if(showTimeLeft > 0) {
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(showTimeLeft, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Timber.tag("TvApp").d("CountDownTimer-onTick")
                    listener?.onTick(millisUntilFinished)
                }

                override fun onFinish() {
                    Timber.tag("TvApp").d("CountDownTimer-onFinish")
                    listener?.onFinish()
                }

            }.start()
        } else listener?.onFinish()
    }

    fun updatePromote(isSet: Boolean, data: PromoteData?) {
        // Elvis binds tighter than <=, so a null item list counts as size 0 and leads to removal.
        if(!isSet || data?.items?.size ?: 0 <= 0) { //如果無促銷，將其移除
            // Defaulting to typeList.size makes the removal a no-op when no promote row exists.
            // For example, types [0, 1, 7, 8] lose index 2 and become [0, 1, 8], and the rebuild
            // below then maps type 8 to 2 instead of 3.
            val promotePosition = typePositions[7] ?: typeList.size
            if(promotePosition < typeList.size) {
                typeList.removeAt(promotePosition)
                notifyDataSetChanged()
            }
        } else {
            promoteData = data
            val promotePosition = getPositionForType(7)
            // The payload lets the promote holder receive the new data as a partial update of its
            // row.
            notifyItemChanged(promotePosition, promoteData)
        }

        updateTypePositions()
    }

    override fun getItemCount() = typeList.size

    /**
     * Positions past the list return -1, which onCreateViewHolder turns into an EmptyHolder.
     */
    override fun getItemViewType(position: Int) = if(position < typeList.size) typeList[position] else -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound until bindData has set goodsInfo. Single-item holders read defInfoItems
        // through getSingleHolderType, so a type-3 row reads key 7. The promote row uses the
        // adapter's non-null canBePurchased rather than the goods field.
        goodsInfo?.let { goods ->
            when(holder) {
                is GoodsBannerViewHolder -> holder.bindBanner(BannerInfo(goods.goodsName, goods.goodsCode, goods.goodsPrice, goods.videoId, goods.imgUrls))
                is GoodsDetailHolder -> holder.bindInformation(goods.information, serverTime)
                is GoodsInfoViewHolder -> holder.bindInfo(goods.canBePurchased, goods.defInfoItems[getSingleHolderType(typeList[position])])
                is SetViewHolder -> holder.bindSetGoods(goods.canBePurchased, goods.setGoods, false, null)
                is PromoteViewHolder -> holder.bindPromote(promoteData, false, canBePurchased, ShoppingCartInfo())
                is FeatureBrowserHolder -> holder.bindFeature(goods.goodsFeature)
                is SpecDescriptionViewHolder -> holder.bindDescription(goods.specDescription)
                is StoreInfoHolder -> holder.bindStores(goods.stores)
                is GoodsWebViewHolder -> holder.bindDescription(goods.goodsReturnDescription)
                is FraudAlertViewHolder -> holder.bindAlert(goods.fraudAlerts)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> {
                // One banner holder is cached and returned for every type-0 request. It keeps
                // whichever player layout was set when it was first created.
                if(bannerHolder == null) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_banner_multi_holder, parent, false)
                    bannerHolder = GoodsBannerViewHolder(view, youTubePlayerLayout)
                }

                bannerHolder!!
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_detail_holder, parent, false)
                val holder = GoodsDetailHolder(view, callback)
                // Creating this holder is what wires the listener that startCountDown reports to.
                this.listener = holder.createCountDownCallback()
                holder
            }
            2, 3, 4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_single_holder, parent, false)
                GoodsInfoViewHolder(view, callback)
            }
            // Uses the same layout and holder as types 2 to 4, but with the bottom divider shown.
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_single_holder, parent, false)
                (GoodsInfoViewHolder(view, callback)).setShowBottomDivider(true)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_set_general_holder, parent, false)
                SetViewHolder(view, 0, null)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_promote_general_holder, parent, false)
                PromoteViewHolder(view, 0, null, callback)
            }
            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_feature_holder, parent, false)
                // Types 8 and 11 receive this adapter as their SizeListener along with their own
                // view type. onSizeChanged here does nothing.
                FeatureBrowserHolder(view, webView, this, viewType)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_spec_description_holder, parent, false)
                SpecDescriptionViewHolder(view)
            }
            10 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_store_info_holder, parent, false)
                StoreInfoHolder(view)
            }
            11 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_return_holder, parent, false)
                GoodsWebViewHolder(view, this, viewType)
            }
            12 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_security_info_holer, parent, false)
                FraudAlertViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goods_none, parent, false)
                EmptyHolder(view)
            }
        }
    }

    // maps a single-item view type to its key in defInfoItems
    private fun getSingleHolderType(type: Int): Int {
        return when(type) {
            2 -> 6
            3 -> 7
            4 -> 8
            5 -> 9
            else -> -1
        }
    }
}
