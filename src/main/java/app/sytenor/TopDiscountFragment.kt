/*
 * Shows a paged grid of discount items that a presenter loads, and reacts to the results and
 * errors the presenter reports back. onCreateView binds the views, builds the adapter and grid,
 * and requests page 1. Each showResult appends a page, advances pageNo and lets handleResultCode
 * choose a footer state or a full-screen panel. pageNo, loadedCount, totalCount and maxPage are
 * shared by showResult, loadNextPage and handleResultCode, and every reload resets the first two
 * before clearing the adapter. Scroll events drive a position counter and a back-to-top button.
 */
package app.sytenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event.IntValueHolder
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorInfoResult
import com.dorviria.mobile.domain.data.model.syteNor.SyteNorListResult
import com.dorviria.mobile.domain.data.model.video.VideoActParameter
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.category.GirdLayoutNoBugManager
import contract.VideoActionContract
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.adapters.AnimationAdapter
import listener.OnBottomReachedListener
import util.CommonUtils

/**
 * Implements TopDiscountView so the presenter can push results and errors back,
 * VideoActionContract so trackVideo can forward video requests, and OnClickListener for the
 * back-to-top and panel buttons.
 */
class TopDiscountFragment : Fragment(), TopDiscountView, View.OnClickListener,
    VideoActionContract {
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var additionalLayout: View
    private lateinit var additionalImage: ImageView
    private lateinit var additionalTxt: TextView
    private lateinit var additionalBtn: View
    private lateinit var additionalBtnTxt: TextView
    private lateinit var pageLayout: View
    private lateinit var currentNum: TextView
    private lateinit var totalNum: TextView
    private lateinit var topLayout: View
    private lateinit var loading: View
    private lateinit var mPresenter: TopDiscountPresenter
    /**
     * Created and attached to the RecyclerView in setupViews; setSpanCount later reaches the same
     * object through categoryRecyclerView.layoutManager cast to GridLayoutManager.
     */
    private var layoutManager: GirdLayoutNoBugManager? = null
    private lateinit var mRecyclerViewAdapter: SyteNorAdapter

    /**
     * A value of zero decides whether a failure shows the full-screen panel or only a footer
     * state.
     */
    private var loadedCount: Int = 0
    /**
     * Holds findLastVisibleItemPosition from onScrolled, and feeds both the counter text and the
     * visibility of the page and top layouts.
     */
    private var firstVisiblePosition: Int = 0
    private lateinit var mType: String
    private var hasMore = true
    /**
     * Kept as the strings received and parsed with CommonUtils.parseIntOrDefault wherever they are
     * compared.
     */
    private var maxPage: String = "0"
    /**
     * Advanced only by a successful showResult, so a retry after a failure requests the same page
     * number again.
     */
    private var pageNo = 1
    private var totalCount: String = "0"

    /**
     * With nothing loaded, both known identifiers end in the timeout panel; otherwise they set
     * footer 66, and only "goods_list_info" adds a toast. Any other identifier sets footer 0 and
     * leaves the loading overlay as it was.
     */
    override fun showError(identify: String) {
        if (identify == "goods_list_info") {
            loading.visibility = View.GONE
            if (loadedCount == 0) {
                showTimeout()
            } else {
                mRecyclerViewAdapter.setFooterState(66)
                Toast.makeText(context, getString(R.string.api_respons_error), Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (identify == "api_time_out") {
            loading.visibility = View.GONE
            if (loadedCount == 0) {
                showTimeout()
            } else {
                mRecyclerViewAdapter.setFooterState(66)
            }
        } else {
            mRecyclerViewAdapter.setFooterState(0)
        }
    }

    override fun trackVideo(parameter: VideoActParameter, isTrackSuccessListener: VideoActionContract.PreOrderCallback) {
        // The callback is handed to the presenter as received.
        mPresenter.playVideo(parameter, isTrackSuccessListener)
    }

    override fun showResult(obj: Any) {
        // Runs before the success check, so a retry from the timeout panel brings the list back
        // even if this result failed.
        additionalLayout.visibility = View.GONE
        categoryRecyclerView.visibility = View.VISIBLE

        // The presenter must pass a SyteNorListResult; any other type fails this cast.
        val dataResult = obj as SyteNorListResult
        if (dataResult.success) {

            var images =
                if (dataResult.rtnGoodsData == null) null else dataResult.rtnGoodsData!!.promoteBanner

            // A missing rtnGoodsData or promoteBanner ends up as an empty list here, and the
            // adapter's existing banners are left untouched.
            if (images == null) images = ArrayList()

            if (!images.isEmpty()) {
                if (images.size > 0) {
                    val dataList = ArrayList<Any?>()
                    for (i in images.indices) {
                        dataList.add(images[i].promoteImg)
                    }
                    mRecyclerViewAdapter.setPromoteBanners(images)
                }
            }
            // A missing maxPage or totalCnt becomes an empty string, which later goes through
            // parseIntOrDefault.
            maxPage = dataResult.maxPage ?: ""
            totalCount = dataResult.totalCnt ?: ""
            totalNum.setText(totalCount)
            // A null or non-numeric columnType passes 1; setSpanCount then gives two columns only
            // for 2.
            setSpanCount(dataResult.columnType?.toIntOrNull() ?: 1)

            var cList =
                if (dataResult.rtnGoodsData == null) null else dataResult.rtnGoodsData!!.goodsInfoList
            if (cList == null) cList = ArrayList()
            if (!cList.isEmpty()) {
                if (pageNo == 1) {
                    // On the first page a non-empty list gets an empty SyteNorInfoResult at
                    // index 0, so the list starts with one non-coupon slot. The span lookup and
                    // the "- 1" in the position counter both rely on it.
                    cList.add(0, SyteNorInfoResult())
                    // Moves loadedCount from 0 to -1, so adding a list of 21 entries that includes
                    // the blank slot brings it to 20.
                    loadedCount--
                }
            }
            mRecyclerViewAdapter.addCoupons(cList)
            // The slot added at index 0 is not counted: a first page of 20 coupons makes it 20.
            loadedCount += cList.size
            mRecyclerViewAdapter.notifyDataSetChanged()
            // Advances even when the page held no goods, because it sits inside the success branch
            // and not the non-empty check.
            pageNo++
        }
        // Set on every result, successful or not, so hasMore never stops loadNextPage on its own.
        hasMore = true
        loading.visibility = View.GONE
        // A null resultCode becomes "", which matches no code and reaches the final else branch.
        handleResultCode(dataResult.resultCode ?: "")
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    private fun bindViews(view: View) {
        categoryRecyclerView = view.findViewById<View>(R.id.category_recycler_view) as RecyclerView
        swipeRefreshLayout = view.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        additionalLayout = view.findViewById<View>(R.id.additional_layout) as View
        additionalImage = view.findViewById<View>(R.id.additional_image) as ImageView
        additionalTxt = view.findViewById<View>(R.id.additional_txt) as TextView
        additionalBtn = view.findViewById<View>(R.id.additional_btn) as View
        additionalBtnTxt = view.findViewById<View>(R.id.additional_btn_txt) as TextView
        pageLayout = view.findViewById<LinearLayout>(R.id.page_layout)
        currentNum = view.findViewById<View>(R.id.current_num) as TextView
        totalNum = view.findViewById<View>(R.id.total_num) as TextView
        topLayout = view.findViewById<View>(R.id.top_layout) as View
        loading = view.findViewById<View>(R.id.loading) as View
    }

    private fun setSpanCount(spanCount: Int) {
        // The adapter receives the raw value; for example, 3 reaches setListState unchanged while
        // the grid falls back to one column.
        mRecyclerViewAdapter.setListState(spanCount)
        when (spanCount) {
            1 -> (categoryRecyclerView.layoutManager as GridLayoutManager).setSpanCount(1)
            2 -> (categoryRecyclerView.layoutManager as GridLayoutManager).setSpanCount(2)
            else -> (categoryRecyclerView.layoutManager as GridLayoutManager).setSpanCount(1)
        }
    }

    private fun loadInitialData() {
        resources.obtainTypedArray(R.array.icon_category).recycle()
        // Stays visible until showResult or showError hides it; hideLoading only stops the swipe
        // spinner.
        loading.visibility = View.VISIBLE
        mRecyclerViewAdapter.clearCoupons()
        // Uses pageNo, which onCreateView has just reset to 1.
        mPresenter.loadCoupons(mType, pageNo)
        categoryRecyclerView.scrollToPosition(0)
        topLayout.visibility = View.GONE
    }

    private fun setupViews() {
        mRecyclerViewAdapter = SyteNorAdapter(this)
        mRecyclerViewAdapter.setListType(mType)
        swipeRefreshLayout.setColorSchemeResources(R.color.momo_color)
        // A swipe reloads from page 1 through reloadFirstPage.
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { reloadFirstPage() })
        // A clickable overlay consumes touches, so the list underneath cannot be used while it
        // shows.
        loading.isClickable = true
        layoutManager = GirdLayoutNoBugManager(context, 1)
        mRecyclerViewAdapter.setOnBottomReachedListener(object : OnBottomReachedListener {
            override fun onBottomReached(position: Int) {
                loadNextPage(position)
            }
        })
        // Repeats the steps of reloadFirstPage inline for refreshes triggered from the adapter.
        mRecyclerViewAdapter.setRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pageNo = 1
                loadedCount = 0
                mRecyclerViewAdapter.clearCoupons()
                mPresenter.loadCoupons(mType, pageNo)
            }
        })

        layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 and any position the adapter reports as its end take the whole row;
                // every other item takes one cell. With two columns, position 0 spans 2 and each
                // item spans 1.
                return if (mRecyclerViewAdapter.isEndPosition(position) || position == 0) layoutManager?.getSpanCount() ?: 0 else 1
            }
        })
        categoryRecyclerView.setLayoutManager(layoutManager)
        categoryRecyclerView.setHasFixedSize(true)
        // Fades items in over 500 ms; setFirstOnly(false) repeats the fade each time an item is
        // bound, not only on its first appearance.
        val fixAdapter: AnimationAdapter = AlphaInAnimationAdapter(mRecyclerViewAdapter)
        fixAdapter.setDuration(500)
        fixAdapter.setFirstOnly(false)
        categoryRecyclerView.setAdapter(fixAdapter)
        categoryRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the page counter fades out over 500 ms and the top button
                // fades in; while scrolling, the reverse happens within 100 ms.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pageLayout.animate().alpha(0f).setDuration(500)
                    topLayout.animate().alpha(1f).setDuration(100)
                } else {
                    pageLayout.animate().alpha(1f).setDuration(100)
                    topLayout.animate().alpha(0f).setDuration(100)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisiblePosition =
                    (recyclerView.getLayoutManager() as GridLayoutManager).findLastVisibleItemPosition()
                if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                    // For example, a last visible position of 7 with a total of 50 shows "6"; a
                    // position past the total shows the total itself.
                    if (firstVisiblePosition > CommonUtils.parseIntOrDefault(totalCount)) {
                        currentNum.setText(totalCount)
                    } else {
                        currentNum.setText((firstVisiblePosition - 1).toString())
                    }
                }
                // Positions 0 to 5 keep both overlays hidden, so they appear only after the
                // seventh item comes into view.
                if (firstVisiblePosition > 5) {
                    pageLayout.visibility = View.VISIBLE
                    topLayout.visibility = View.VISIBLE
                } else {
                    pageLayout.visibility = View.GONE
                    topLayout.visibility = View.GONE
                }
            }
        })
        topLayout.setOnClickListener(this)
        additionalBtn.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        // A null view gives a null id, and neither branch runs.
        if (viewId != null && viewId == R.id.top_layout) {
            categoryRecyclerView.scrollToPosition(0)
            topLayout.visibility = View.GONE
        } else if (viewId != null && viewId == R.id.additional_btn) {
            // The button text picks the action. After the empty or no-category panel it holds the
            // go-home text, and a click posts an IntValueHolder with 0 on the default EventBus.
            // After the timeout panel it holds the refresh text, and a click retries the current
            // pageNo.
            if (additionalBtnTxt.text == getString(R.string.product_list_go_home)) {
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(IntValueHolder(TopDiscountFragment::class.java, 0))
            } else {
                loading.visibility = View.VISIBLE
                mPresenter.loadCoupons(mType, pageNo)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so that it exists before onCreateView calls loadInitialData.
        mPresenter = TopDiscountPresenterImpl(this)
        if (arguments != null) {
            // newInstance always stores this key; a missing or null value falls back to "top10".
            mType = arguments!!.getString("intent_home_type", "top10") ?: "top10"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.frag_top_discount, container, false)
        // Reset here so that a recreated view starts again from page 1 with nothing counted.
        pageNo = 1
        loadedCount = 0
        // The order matters: setupViews needs the bound views and creates the adapter, and
        // loadInitialData needs all of them.
        bindViews(rootView)
        setupViews()
        loadInitialData()
        return rootView
    }

    override fun onStop() {
        super.onStop()
        // The presenter is released on every stop and is created only in onCreate.
        mPresenter.release()
    }

    private fun reloadFirstPage() {
        pageNo = 1
        loadedCount = 0
        mRecyclerViewAdapter.clearCoupons()
        mPresenter.loadCoupons(mType, pageNo)
    }

    private fun loadNextPage(position: Int) {
        // For example, with a total of 45 and maxPage 3, two pages of 20 give loadedCount 40 and
        // pageNo 3, so page 3 is requested. Once it loads, loadedCount reaches 45 and no further
        // request is made.
        if (loadedCount < CommonUtils.parseIntOrDefault(totalCount) && hasMore &&
            pageNo <= CommonUtils.parseIntOrDefault(maxPage)
        ) {
            mPresenter.loadCoupons(mType, pageNo)
        }
    }

    private fun showEmptyState() {
        // Clears the items but leaves the RecyclerView visible under the panel, unlike
        // showTimeout. It also sets the go-home text that onClick checks.
        mRecyclerViewAdapter.setFooterState(0)
        mRecyclerViewAdapter.clearCoupons()
        additionalLayout.visibility = View.VISIBLE
        additionalTxt.text = getString(R.string.product_list_no_item)
        additionalImage.setImageResource(R.drawable.list_timeout)
        additionalBtnTxt.text = getString(R.string.product_list_go_home)
    }

    private fun showNoCategory() {
        // getString needs the fragment to be attached, so a detached fragment returns here before
        // touching any views.
        if (!isAdded) {
            return
        }
        mRecyclerViewAdapter.setFooterState(0)
        mRecyclerViewAdapter.clearCoupons()
        additionalLayout.visibility = View.VISIBLE
        additionalTxt.text = getString(R.string.product_list_no_category)
        additionalImage.setImageResource(R.drawable.list_timeout)
        additionalBtnTxt.text = getString(R.string.product_list_go_home)
    }

    private fun handleResultCode(resultCode: String) {
        // 44 while more pages remain, 55 once everything is loaded
        if ("200" == resultCode && loadedCount != 0) {
            if (loadedCount < CommonUtils.parseIntOrDefault(totalCount) && hasMore &&
                pageNo <= CommonUtils.parseIntOrDefault(maxPage)
            ) {
                mRecyclerViewAdapter.setFooterState(44)
            } else {
                mRecyclerViewAdapter.setFooterState(55)
            }
        } else if ("200" == resultCode && loadedCount == 0) {
            showEmptyState()
        } else if ("40005" == resultCode && loadedCount == 0) {
            showNoCategory()
        } else if ("40006" == resultCode && loadedCount == 0) {
            showEmptyState()
        } else if ("500" == resultCode) {
            if (loadedCount == 0)
                showTimeout()
            else
                mRecyclerViewAdapter.setFooterState(66)
        } else {
            // Any other code clears the footer and hides the panel.
            mRecyclerViewAdapter.setFooterState(0)
            additionalLayout.visibility = View.GONE
        }
    }

    private fun showTimeout() {
        if (!isAdded) {
            return
        }
        // Unlike the empty panels, this hides the list itself; showResult makes it visible again.
        categoryRecyclerView.visibility = View.GONE
        additionalLayout.visibility = View.VISIBLE
        additionalTxt.text = getString(R.string.product_list_time_out)
        additionalImage.setImageResource(R.drawable.list_no_item)
        additionalBtnTxt.text = getString(R.string.product_list_refresh)
        mRecyclerViewAdapter.clearCoupons()
    }

    companion object {
        fun newInstance(type: String): TopDiscountFragment {
            val instance = TopDiscountFragment()
            val args = Bundle()
            // Stores the type under the key that onCreate reads back.
            args.putString("intent_home_type", type)
            instance.arguments = args
            return instance
        }
    }
}
