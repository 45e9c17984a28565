/*
 * Keeps the tracked-goods list screen's state in LiveData. loadGoods fetches a page and either
 * replaces or extends the list; postTrackEvent removes one row after the server accepts the posted
 * event and lowers the count. updatePosition formats the scroll position against the last known
 * total, which all three share. Requests live in one CompositeDisposable that cancelRequest clears
 * and onCleared disposes.
 */
package app.common.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiFacade
import com.dorviria.mobile.domain.data.model.common.CommonBasicResult
import com.dorviria.mobile.domain.data.model.track.PostTrackEventParams
import com.dorviria.mobile.domain.data.model.track.TrackingGoodInfo
import com.dorviria.mobile.domain.data.model.track.TrackingGoodsParams
import com.dorviria.mobile.domain.data.model.track.TrackingGoodsResult
import io.reactivex.disposables.CompositeDisposable
import observer.ApiObserver
import java.io.InterruptedIOException
import java.util.concurrent.TimeoutException

/** State of TrackListFragment: tracked goods loaded 10 rows at a time from row [rowNum]. */
class TrackListViewModel : ViewModel() {
    private val status = MutableLiveData(RequestState.None)
    private val goods = MutableLiveData<List<TrackingGoodInfo>>()
    private val position = MutableLiveData<String>()
    private val totalCount = MutableLiveData<String>()
    private val cancelled = MutableLiveData(false)
    private val disposables = CompositeDisposable()
    /**
     * Last total from the server, kept as an int so postTrackEvent can decrement it and
     * updatePosition can show it; 0 before the first load.
     */
    private var total = 0

    fun apiStatus(): LiveData<RequestState> = status
    fun goods(): LiveData<List<TrackingGoodInfo>> = goods
    fun currentPosition(): LiveData<String> = position
    fun totalCountLive(): LiveData<String> = totalCount
    fun trackCancelled(): LiveData<Boolean> = cancelled

    fun loadGoods(custNo: String, rowNum: Int) {
        disposables.add(ApiFacade.Companion.getTrackingGoods(TrackingGoodsParams(custNo = custNo, rowNum = rowNum.toString()))
            .subscribeWith(object : ApiObserver<TrackingGoodsResult>() {
                override fun onNext(result: TrackingGoodsResult) {
                    total = result.totalTrackCount ?: 0
                    val rows = result.trackingGoodsList.orEmpty()
                    totalCount.value = total.toString()
                    status.value = RequestState.SUCCESS
                    // rowNum of 1 or less starts a fresh list; a later call appends its rows, so
                    // two pages of 10 give 20 rows.
                    goods.value = if (rowNum <= 1) rows else goods.value.orEmpty() + rows
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // Timeouts and interrupted reads become TIMEOUT; every other failure becomes
                    // ERROR.
                    status.value = if (throwable is TimeoutException || throwable is InterruptedIOException) RequestState.TIMEOUT else RequestState.ERROR
                }
            }))
    }

    fun postTrackEvent(params: PostTrackEventParams, position: Int) {
        disposables.add(ApiFacade.Companion.postTrackingGoods2(params)
            .subscribeWith(object : ApiObserver<CommonBasicResult>() {
                override fun onNext(result: CommonBasicResult) {
                    val list = goods.value.orEmpty().toMutableList()
                    // The index check skips removal if the list no longer has that position, but
                    // the count still drops by one, never below 0.
                    if (position in list.indices) list.removeAt(position)
                    total = maxOf(total - 1, 0)
                    totalCount.value = total.toString()
                    goods.value = list
                    cancelled.value = true
                }
            }))
    }

    /**
     * clear disposes pending requests yet leaves the container usable for later loads, unlike
     * dispose in onCleared.
     */
    fun cancelRequest() = disposables.clear()

    fun setTracked(tracked: Boolean) {
        cancelled.value = tracked
    }

    fun clearState() {
        status.value = RequestState.None
    }

    fun updatePosition(lastVisible: Int) {
        // Shown 1-based: last visible index 4 with a total of 37 gives "5/37".
        position.value = "${lastVisible + 1}/$total"
    }

    override fun onCleared() = disposables.dispose()
}
