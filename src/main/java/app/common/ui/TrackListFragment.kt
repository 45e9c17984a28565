/*
 * Shows the user's tracked goods in a paged, pull-to-refresh list backed by an activity-scoped
 * TrackListViewModel. Views are bound in onCreateView, and then five LiveData streams are
 * observed. Status, total-count and goods updates together decide whether the list, its footer
 * state or the shared error panel (timeout or empty) is shown. Loading starts from reloadList,
 * which runs on start, on swipe, from the error panel button and from the adapter's retry
 * callback. More rows are requested when the scroll listener reports the end. Taps on goods, and
 * results from the fullscreen video screen, open a goods page only for URLs on
 * AppProperty.goodsHost.
 */
package app.common.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.content.ContextCompat as ColorUtils
import app.config.AppProperty
import app.device.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import app.helpers.AppSession
import app.helpers.NetworkUtils
import logging.Logger
import app.scroll.LoadMoreScrollListener
import app.toolbar.BaseActionBarFragment
import app.toolbar.ToolbarMenuHelper
import app.ui2.ViewVisibility
import com.google.android.material.snackbar.Snackbar
import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams
import com.dorviria.mobile.domain.data.model.track.TrackingGoodInfo
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.bottombar.BottomBarTab
import com.dorviria.shop.activitys.bottombar.TvBottomNavigationView
import com.dorviria.shop.activitys.goods.GoodsMainActivity
import com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity
import com.dorviria.shop.activitys.main.appcompat.MomoBaseActivity
import util.CommonUtils

class TrackListFragment :
    BaseActionBarFragment(),
    View.OnClickListener,
    RetryListener,
    LoadMoreScrollListener.Callback {
    companion object {
        @JvmStatic
        fun newInstance(): TrackListFragment = TrackListFragment()
    }

    lateinit var loadMoreScrollListener: LoadMoreScrollListener

    /**
     * Each request grows the row count by 10 from the value reloadList set, so after a reload (1)
     * the next calls ask for 11, then 21. The view model receives the new total, not an offset.
     */
    override fun onLoadMoreRequested() {
        rowCount += 10
        viewModel.loadGoods(AppSession.getCustNo(), rowCount)
        Logger.tag("apiRowNum").debug("apiRowNum = $rowCount")
    }

    /**
     * Local reload flag. It is true only between onCreate and the first onStart, which consumes
     * it.
     */
    private var needsReload: Boolean = false
    /**
     * Last status delivered by the view model. onTrackListChanged reads it to decide whether a
     * goods emission is shown, and reloadList resets it to None.
     */
    private var apiStatus = RequestState.None

    /**
     * Null URLs are ignored. URLs outside AppProperty.goodsHost are not opened; instead a
     * non-cancelable dialog asks the user to choose another item.
     */
    private val onGoodsClick: (String?) -> Unit = { url ->
        if (url != null) {
            if (url.contains(AppProperty.goodsHost)) {
                openGoodsPage(url)
            } else {
                MaterialDialog.Builder(requireContext())
                    .content(getString(R.string.tracking_choose_other_item_plz))
                    .contentColor(
                        ColorUtils.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                    .cancelable(false)
                    .positiveText(R.string.text_sure)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    private val onRetry: () -> Unit = {
        reloadList()
    }

    private val onTrackEvent: (params: PostTrackEventParams, position: Int) -> Unit =
        { params, position ->
        viewModel.postTrackEvent(params, position)
        }

    /**
     * The caller supplies the extras and only the target class is set here. The request code lets
     * onActivityResult pick up the product URL that the video screen returns.
     */
    private val onOpenVideo: (Intent) -> Unit = { intent ->
        intent.setClass(requireContext(), MomoVideoFullscreenActivity::class.java)
        startActivityForResult(intent, mVideoCode)
    }

    /**
     * Built lazily from the four callbacks, on first access in bindViews.
     */
    private val adapterLazy: Lazy<TrackingGoodsAdapter> =
        lazy { TrackingGoodsAdapter(onGoodsClick, onOpenVideo, onRetry, onTrackEvent) }
    private val adapter by adapterLazy

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with anything else in the
     * same activity that uses this class, and it outlives this fragment's view. It is lazy because
     * requireActivity fails before the fragment is attached.
     */
    private val viewModelLazy: Lazy<TrackListViewModel> =
        lazy {
            ViewModelProvider(
                requireActivity()
            ).get(TrackListViewModel::class.java)
        }
    private val viewModel by viewModelLazy

    private lateinit var progressBar: ProgressBar
    private lateinit var errorGroup: ConstraintLayout
    private lateinit var currentPositionText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnGoTop: TextView
    private lateinit var btnSolvingAction: TextView
    private lateinit var errorImage: ImageView
    private lateinit var errorMessage: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var lastVisiblePosition = -1
    /**
     * rowCount is -1 until the first reloadList sets it to 1. totalCount stays -1 until the total
     * count arrives, which keeps onScrolled from posting positions.
     */
    private var rowCount = -1
    private var totalCount = -1

    /**
     * Request code that onActivityResult matches to handle the video screen's result.
     */
    private val mVideoCode = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only on creation, so the first onStart after creation reloads while later starts do
        // not unless trackListNeedsReload is set.
        needsReload = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_track_v2, container, false)
        applyDefaultSearchKeyword()
        // Views must be bound before observing, because the observer callbacks write to the
        // lateinit views and an unbound one would throw.
        bindViews(view)
        observeLiveData(view)
        return view
    }

    /**
     * Showing or hiding through a fragment transaction does not run the lifecycle, so the same
     * start/stop logic is called by hand. Hiding cancels the pending request; showing may reload
     * and reapplies the default search keyword.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
            onStop()
        } else {
            onStart()
            onResume()
            applyDefaultSearchKeyword()
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.tag("lifecycle").info("onStart()")

        // Reload on the first start or when the shared flag asks for it
        if (!AppProperty.trackListNeedsReload) {
            if (!needsReload) return
        }

        // Clearing the local flag here means a later start returns early unless the shared flag is
        // set.
        needsReload = false
        reloadList()
        AppProperty.trackListNeedsReload = !AppProperty.trackListNeedsReload

        loadBadge()
    }

    override fun onStop() {
        super.onStop()
        Logger.tag("lifecycle").info("onStop()")
        // Leaving the screen cancels any running load and clears the shared reload flag.
        viewModel.cancelRequest()
        AppProperty.trackListNeedsReload = false
    }

    /**
     * Registers this fragment with the host's network receiver. The cast assumes the host is a
     * MomoBaseActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MomoBaseActivity).networkReceiver.setListener(this)
    }

    override fun createToolbarMenu(menu: Menu?): ToolbarMenuHelper {
        return ToolbarMenuHelper(hostActivity, menu, false, this)
    }

    private fun observeLiveData(customView: View) {
        viewModel.apiStatus().observe(viewLifecycleOwner) { state ->
            onApiStatusChanged(state)
        }

        viewModel.goods().observe(viewLifecycleOwner) { goods ->
            onTrackListChanged(goods)
        }

        viewModel.currentPosition().observe(viewLifecycleOwner) { currentPosition ->
            onPositionChanged(currentPosition)
        }

        viewModel.totalCountLive().observe(viewLifecycleOwner) { totalCount ->
            onTotalCountChanged(totalCount)
        }

        viewModel.trackCancelled().observe(viewLifecycleOwner) { cancelled ->
            onTrackCancelChanged(customView, cancelled)
        }
    }

    /**
     * Any delivered status ends both loading indicators. TIMEOUT and ERROR show the same timeout
     * panel; the remaining states change nothing else.
     */
    private fun onApiStatusChanged(state: RequestState) {
        ViewVisibility.setGone(progressBar)
        swipeRefreshLayout.isRefreshing = false
        apiStatus = state
        when (state) {
            RequestState.SUCCESS -> {
                ViewVisibility.setGone(errorGroup)
            }
            RequestState.TIMEOUT -> {
                ViewVisibility.setVisible(errorGroup)
                showTimeoutError()
            }
            RequestState.ERROR -> {
                ViewVisibility.setVisible(errorGroup)
                showTimeoutError()
            }
            else -> { }
        }
    }

    /**
     * Goods are applied only after a SUCCESS status, and an empty or null list clears the adapter.
     * With goods present, the footer depends on whether more remain: 10 items of a total of 25
     * gives state 44, while 25 of 25 gives 55. After ERROR only the footer changes, to 66.
     */
    private fun onTrackListChanged(goods: List<TrackingGoodInfo>?) {
        if (apiStatus == RequestState.SUCCESS) {
            if (goods == null || goods.isEmpty()) {
                adapter.setGoods(emptyList())
            } else {
                ViewVisibility.setGone(errorGroup)
                if (goods.size < totalCount) {
                    adapter.setFooterState(44)
                } else {
                    adapter.setFooterState(55)
                }
                adapter.setGoods(goods)
            }
        } else if (apiStatus == RequestState.ERROR) {
            adapter.setFooterState(66)
        }
    }

    /**
     * On a confirmed cancel, a snackbar is shown, the tracked flag is reset in the view model,
     * rowCount drops by one for the removed item, and the badge is refreshed.
     */
    private fun onTrackCancelChanged(customView: View, cancelled: Boolean?) {
        if (cancelled == true) {
            val text = getString(R.string.video_list_track_btn_cancel)
            showSnackbar(customView, text)
            viewModel.setTracked(false)
            rowCount--
            loadBadge()
        }
    }

    private fun onPositionChanged(currentPosition: String?) {
        currentPositionText.text = currentPosition
    }

    /**
     * Stored as an int for the footer and scroll checks. The empty state is chosen by the exact
     * string "0"; any other value hides the error panel.
     */
    private fun onTotalCountChanged(totalCount: String) {
        this.totalCount = CommonUtils.parseIntOrDefault(totalCount)
        if (totalCount == "0") {
            ViewVisibility.setVisible(errorGroup)
            showEmptyState()
        } else {
            ViewVisibility.setGone(errorGroup)
        }
    }

    /**
     * Started from the host activity with request code 119, so the result goes to the activity
     * rather than to this fragment's onActivityResult.
     */
    private fun openGoodsPage(goodsUrl: String) {
        val intent = Intent(context, GoodsMainActivity::class.java)
        intent.putExtra("intent_goods_url", goodsUrl)
        activity?.startActivityForResult(intent, 119)
    }

    /**
     * Returns to the first page. It scrolls to the top, sets rowCount to 1, and drops the last
     * status so goods emissions are ignored until a new status arrives. It then requests goods and
     * resets the scroll listener. It needs bindViews to have run, since it uses recyclerView and
     * loadMoreScrollListener.
     */
    private fun reloadList() {
        recyclerView.layoutManager?.scrollToPosition(0)
        rowCount = 1
        apiStatus = RequestState.None
        viewModel.loadGoods(AppSession.getCustNo(), rowCount)
        loadMoreScrollListener.reset()
    }

    /**
     * Used for both TIMEOUT and ERROR. The refresh label it sets makes the panel button reload in
     * onClick. It also asks the view model to clear its state.
     */
    private fun showTimeoutError() {
        adapter.setFooterState(0)
        ViewVisibility.setVisible(errorGroup)
        viewModel.clearState()
        errorImage.setImageDrawable(
            ColorUtils.getDrawable(
                requireContext(),
                R.drawable.list_no_item
            )
        )
        errorMessage.text = getString(R.string.product_list_time_out)
        btnSolvingAction.text = getString(R.string.product_list_refresh)
    }

    /**
     * Sets the go-home label that onClick compares against to switch to the home tab.
     */
    private fun showEmptyState() {
        adapter.setFooterState(0)
        ViewVisibility.setVisible(errorGroup)
        errorImage.setImageDrawable(
            ColorUtils.getDrawable(
                requireContext(),
                R.drawable.search_no_product
            )
        )
        errorMessage.text = getString(R.string.tracking_no_items_now)
        btnSolvingAction.text = getString(R.string.product_list_go_home)
    }

    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.progress_bar)
        errorGroup = view.findViewById(R.id.group_error_message)
        errorImage = view.findViewById(R.id.iv_error_image)
        errorMessage = view.findViewById(R.id.text_error_message)
        btnSolvingAction = view.findViewById(R.id.btn_solve_action)
        btnSolvingAction.setOnClickListener(this)

        currentPositionText = view.findViewById(R.id.text_item_current_position)
        ViewVisibility.setInvisible(currentPositionText)

        btnGoTop = view.findViewById(R.id.btn_go_top)
        btnGoTop.setOnClickListener(this)
        ViewVisibility.setInvisible(btnGoTop)

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_track)
        swipeRefreshLayout.setColorSchemeColors(
            ColorUtils.getColor(
                swipeRefreshLayout.context,
                R.color.momo_color
            )
        )
        // Swipe refresh reloads the list. The spinner stops in onApiStatusChanged when a status
        // arrives.
        swipeRefreshLayout.setOnRefreshListener { reloadList() }

        recyclerView = view.findViewById(R.id.rv_track_v2)
        recyclerView.adapter = adapter
        // Load-more callbacks come back to onLoadMoreRequested and to the scroll hooks below.
        loadMoreScrollListener = LoadMoreScrollListener(this, 3)
        recyclerView.addOnScrollListener(loadMoreScrollListener)
    }

    /**
     * Skips positions at or past totalCount. For example, with 20 items the footer at index 20 is
     * not reported, and while totalCount is -1 every position is skipped.
     */
    override fun onScrolled() {
        lastVisiblePosition =
            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (lastVisiblePosition >= totalCount) return
        viewModel.updatePosition(lastVisiblePosition)
    }

    /**
     * At the top, the position label is hidden. When scrolling stops, the label fades out and the
     * go-top button fades in; while the list moves, the reverse happens.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        if (!this.recyclerView.canScrollVertically(-1)) {
            ViewVisibility.setGone(currentPositionText)
        } else {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                currentPositionText.animate().alpha(0f).duration = 300
                ViewVisibility.setVisible(btnGoTop)
                btnGoTop.animate().alpha(1f).duration = 100
            } else {
                ViewVisibility.setVisible(currentPositionText)
                currentPositionText.animate().alpha(1f).duration = 200
                btnGoTop.animate().alpha(0f).duration = 100
            }
        }
    }

    /**
     * Only video results are handled. A returned product URL opens the goods page when it is on
     * goodsHost; any other URL is ignored without a dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            mVideoCode -> {
                val productUrl = data?.getStringExtra("producturl_bundle")
                if (productUrl != null) {
                    if (productUrl.contains(AppProperty.goodsHost)) {
                        openGoodsPage(productUrl)
                    }
                }
            }
        }
    }

    /**
     * Long snackbar on the given view, recolored with the app color and white text.
     */
    private fun showSnackbar(customView: View, text: String) {
        val snackbar = Snackbar.make(customView, text, Snackbar.LENGTH_LONG)
            .setAction("Action", null)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(
            ColorUtils.getColor(
                snackbarView.context,
                R.color.momo_color
            )
        )
        val snackbarText = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        snackbarText.setTextColor(
            ColorUtils.getColor(
                snackbarText.context,
                R.color.white
            )
        )
        snackbar.show()
    }


    override fun getLayoutId(): Int {
        return 1
    }

    /**
     * Acts only when no network is available, in which case it shows the timeout panel without
     * reloading.
     */
    override fun onRetry() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            adapter.setFooterState(0)
            showTimeoutError()
        }
    }

    /**
     * The panel button's action is chosen by its current label. The go-home label switches the
     * bottom bar to the home tab. Otherwise the button reloads if the network is up, or shows a
     * long toast if it is not.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_go_top -> {
                recyclerView.scrollToPosition(0)
                ViewVisibility.setGone(btnGoTop)
                ViewVisibility.setGone(currentPositionText)
            }
            R.id.btn_solve_action -> {
                if (btnSolvingAction.text == getString(R.string.product_list_go_home)) {
                    (activity as? MomoBaseActivity)
                        ?.findViewById<TvBottomNavigationView>(ViewIds.bottomBar)
                        ?.setCurrentPosition(BottomBarTab.HomePage.position)
                } else if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "未偵測到網路連線", Toast.LENGTH_LONG).show()
                } else {
                    // Shows the spinner and hides the panel before reloading. Both are reset when
                    // the next status arrives.
                    ViewVisibility.setVisible(progressBar)
                    ViewVisibility.setGone(errorGroup)
                    reloadList()
                }
            }
        }
    }
}
