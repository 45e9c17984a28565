/*
 * Runs a search screen with three parts: a text field in the action bar's custom view, a speech
 * button, and a four-span grid list. The list shows hot keywords and search history, or server
 * suggestions while text is entered. The items list backs both the adapter and the span lookup,
 * and the text watcher switches its contents between rebuildItems for empty input and
 * showRecommendKeywords for non-empty input. History is kept newest first in historyKeywords and
 * stored in the activity's preferences as one '#'-joined string. It is saved on onPause and
 * reloaded from preferences by rebuildItems on onResume. Searches from the field, or picked from
 * the list through an EventBus TextPair, open SearchResultListActivity with the keyword in two
 * extras.
 */
package app.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiFacade
import app.event.ClassHolder
import app.event.TextPair
import app.helpers.NetworkUtils
import app.toolbar.BaseActionBarFragment
import app.toolbar.ToolbarMenuHelper
import com.dorviria.mobile.domain.data.model.search.AutoComplete
import com.dorviria.mobile.domain.data.model.search.Header
import com.dorviria.mobile.domain.data.model.search.History
import com.dorviria.mobile.domain.data.model.search.HotSearch
import com.dorviria.mobile.domain.data.model.search.Padding
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListParameter
import com.dorviria.mobile.domain.data.model.searchv2.HotKeywordListResult
import com.dorviria.mobile.domain.data.model.searchv2.Keywords
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordParameter
import com.dorviria.mobile.domain.data.model.searchv2.RecommendKeywordResult
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.app.App
import com.dorviria.shop.activitys.searchv2.searchResult.SearchResultListActivity
import java.util.ArrayList
import java.util.regex.Pattern
import com.afollestad.materialdialogs.MaterialDialog
import observer.ApiObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Passes itself to SearchHistoryAdapter in initRecyclerView, so the adapter can call back into
 * onKeywordRemoved and onHistoryCleared.
 */
class SearchFragment : BaseActionBarFragment(), SearchActionListener {

    lateinit var recyclerView: RecyclerView
    lateinit var speechBtn: ImageView
    lateinit var edtKeyword: EditText
    lateinit var removeKeywordBtn: ImageView
    lateinit var startSearchBtn: TextView
    /**
     * Holds only the history string under PREF_KEY_KEYWORDS; the default search hint is read from
     * the App preferences instead.
     */
    lateinit var mPreferences: SharedPreferences
    lateinit var mAdapter: SearchHistoryAdapter
    private lateinit var mLayoutManager: GridLayoutManager

    /**
     * Mixed list of Header, HotSearch, Padding, History and AutoComplete objects, shared by
     * reference with the adapter and read by the span lookup, so it is always cleared and refilled
     * in place rather than replaced.
     */
    private val items = arrayListOf<Any>()
    /**
     * Last hot keyword list from the server, kept so every rebuildItems call can redraw it without
     * a new request.
     */
    private var hotKeywords: List<Keywords> = arrayListOf()
    /**
     * Newest keyword first; it is reloaded from preferences by rebuildItems, so changes only last
     * once saveSearchHistory has written them.
     */
    private val historyKeywords = arrayListOf<String>()

    override fun getLayoutId(): Int {
        return 2
    }

    override fun createToolbarMenu(menu: Menu): ToolbarMenuHelper? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach so the preferences exist before any lifecycle callback loads or saves
        // history.
        mPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hot keyword request starts before any view exists; its result reaches
        // updateHotKeywords.
        loadHotKeywords()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.frag_search_v2, parent, false)
        // Must run first, because it finds recyclerView and creates mAdapter, which the lines
        // below attach to each other.
        initRecyclerView(root)
        resetActionMenu()

        val actionBar = hostActivity.supportActionBar
        val customView = actionBar?.customView
        // bindViews dereferences customView with !!, so the action bar must already carry its
        // custom view at this point.
        bindViews(customView)

        mLayoutManager = GridLayoutManager(activity,4).apply {
            // Hot keywords take a quarter row, suggestions half a row, everything else a full row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Reads the same items list the adapter shows, so a position always maps to
                    // the item being laid out.
                    val item = items[position]
                    return when(item){
                        is HotSearch -> 1
                        is AutoComplete -> 2
                        else -> 4
                    }
                }

            }
        }
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return root
    }

    override fun onDestroy() {
        applyDefaultSearchKeyword()
        super.onDestroy()
    }

    fun onSpeechClicked(v: View) {
        startActivityForResult(NetworkUtils.createSpeechRecognizerIntent(getString(R.string.search_speech_tip)), 100)
    }

    fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val handled: Boolean
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Used as an InputFilter: returning "" drops the inserted text and returning null keeps it.
     * matches needs the whole inserted text to be one character from the class, so a single typed
     * symbol is dropped, while text of two or more characters is kept as it is.
     */
    fun filterKeywordInput(sequence: CharSequence, ss: Int, ee: Int, spanned: Spanned, ds: Int, de: Int): CharSequence? {
        val p =
            Pattern.compile("[~!@#$^&*/;%_><\"'\\\\=}{`?\uff1f\uff03\uff04\uff05\ufe3f\uff06\uff5c\ufe40\uff1a\uff02\uff3f\uff0b\uff0f\uff0d|]")
        val m = p.matcher(sequence.toString())
        return if (m.matches()) "" else null
    }

    fun onRemoveKeywordClicked(v: View) {
        edtKeyword.setText("")
    }

    fun onStartSearchClicked(v: View) {
        submitSearch()
    }

    fun loadSearchHistory(): ArrayList<String> {
        val historyKeywords = this.historyKeywords
        // A missing key and a stored empty string both count as no history.
        val keywords = mPreferences.getString(PREF_KEY_KEYWORDS, "") ?: ""
        if (keywords.isEmpty()) {
            return historyKeywords
        }

        // Splits the stored string back into keywords, for example "shoes#bag" becomes shoes and
        // bag; these are appended to the shared list, which rebuildItems clears first.
        val range = Regex("#").split(keywords, 0)
        historyKeywords.addAll(range)
        return historyKeywords
    }

    fun bindViews(customView: View?) {
        speechBtn = customView!!.findViewById(R.id.btnSpeech)
        edtKeyword = customView!!.findViewById(R.id.edtKeyword)
        removeKeywordBtn = customView!!.findViewById(R.id.btnRemoveKeyword)
        startSearchBtn = customView!!.findViewById(R.id.btnStartSearch)

        // Falls back to the prompt text when no default keyword is stored; submitSearch later
        // compares the hint with that same prompt.
        val hint = App.getInstance().preferences.getString(
            "pref_default_search_keyword",
            getString(R.string.search_please_enter_keywords)
        )
        edtKeyword.hint = hint

        speechBtn.setOnClickListener { onSpeechClicked(it) }
        edtKeyword.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(
                v,
                actionId,
                event
            )
        }
        edtKeyword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Replaces each listed symbol with a space and trims, for example "?bag/" becomes
                // "bag"; input made only of such symbols counts as empty.
                val keyword = Regex("[?*<\":>\\[\\]/']").replace(s.toString(), " ").trim { it <= ' ' }
                if (keyword.isNotEmpty()) {
                    showRemoveButton()
                    // Sends one request per text change; requestRecommendKeywords drops answers
                    // that no longer match the field.
                    requestRecommendKeywords(keyword)
                } else {
                    showSpeechButton()
                    rebuildItems()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        // Caps the field at 120 characters before the symbol filter runs on the inserted text.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(120),
            InputFilter { sequence, ss, ee, spanned, ds, de ->
                return@InputFilter filterKeywordInput(
                    sequence,
                    ss,
                    ee,
                    spanned,
                    ds,
                    de
                )
            })
        edtKeyword.filters = filters
        removeKeywordBtn.setOnClickListener { onRemoveKeywordClicked(it) }
        startSearchBtn.setOnClickListener { onStartSearchClicked(it) }
    }

    fun initRecyclerView(rootView: View) {
        with(rootView) {
            recyclerView = findViewById(R.id.recycyler_search)
            // The cast needs the inflated view's context to be an Activity.
            mAdapter = SearchHistoryAdapter(items, context as Activity, this@SearchFragment)
        }
    }

    fun search(keyword: String) {
        // Moves the keyword to the front of the in-memory history; it reaches preferences on the
        // next save, such as onPause when the result screen opens.
        addKeywordToHistory(keyword, historyKeywords)
        hideKeyboard()

        val intent = Intent(activity, SearchResultListActivity::class.java)
        val bundle = Bundle().apply {
            // The same keyword goes into both extras.
            putString("intent_search_keyword", keyword)
            putString("intent_goods_cate_code", keyword)
        }
        intent.putExtras(bundle)
        startActivityForResult(intent, RQ_CODE_SEARCH_RESULT_LIST)
        App.getInstance().trackCustomEvent(activity?.getString(R.string.ga_event_category_search_page),
            activity?.getString(R.string.ga_event_action_send),
            activity?.getString(R.string.ga_search_keyword, keyword))
    }

    fun showRecommendKeywords(beanList: ArrayList<RecommendKeywordResult.KeywordBean>) {
        items.clear()
        // Replaces the whole list with suggestions only; a null keyword is shown as an empty
        // string.
        beanList.forEachIndexed { index, keywordBean ->
            val item = AutoComplete()
            item.text = beanList[index].keyword ?: ""
            items.add(item)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun rebuildItems() {
        // History is cleared here so loadSearchHistory refills it from preferences without
        // duplicates.
        items.clear()
        historyKeywords.clear()

        val headerHotSearch = Header()
        // Type 0 marks the hot keyword header and type 1 the history header; the adapter tells
        // them apart by this value.
        headerHotSearch.type = 0
        items.add(headerHotSearch)

        if (hotKeywords.isNotEmpty()){
            (0 until hotKeywords.size).forEach { index->
                val item = HotSearch()
                item.text = hotKeywords[index].name ?: ""
                items.add(item)
            }
        }

        // The padding item separates the hot keywords from the history section that follows.
        items.add(Padding())

        val headerHistory = Header()
        headerHistory.type = 1

        val list = loadSearchHistory()
        // The history header and its rows are added only when at least one saved keyword exists.
        if(list.isNotEmpty()){
            headerHistory.isEmpty = list.isEmpty()
            items.add(headerHistory)
            (0 until list.size).forEach { index ->
                val item = History()
                item.text = list[index]
                items.add(item)
            }
        }

        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun updateHotKeywords(result: HotKeywordListResult) {
        // Stored even when the method returns early below, so a later rebuildItems still shows the
        // keywords.
        hotKeywords = result.keyword ?: emptyList()
        // Suggestions are showing, so the list is left alone until the field is emptied.
        if (edtKeyword.text.isNotEmpty()) {
            return
        }

        // Empty items means the list was never built, so a full rebuild lays out the header, the
        // keywords and the history.
        if (items.isEmpty()) {
            rebuildItems()
        } else{
            // Insert the hot keywords right below the first header, last one first
            for (i in hotKeywords.size - 1 downTo 0) {
                val hotSearch = HotSearch()
                hotSearch.text = hotKeywords[i].name ?: ""
                // For hot keywords a, b, c the loop inserts c, then b, then a at index 1, leaving
                // header, a, b, c.
                items.add(1, hotSearch)
                recyclerView.adapter?.notifyItemInserted(1)
                recyclerView.adapter?.notifyItemRangeChanged(1,items.size,"ffff")
            }
        }
    }

    fun saveSearchHistory(searchKeywordRecord: ArrayList<String>) {
        // Keeps at most the ten newest keywords, joined by '#'
        val sb = StringBuilder()
        (0 until searchKeywordRecord.size)
            .onEach {
                if (it >= 0 && it < 10 && searchKeywordRecord[it].isNotEmpty()) {
                    // For ["shoes", "bag"] this writes "shoes#bag". With twelve entries, indices 0
                    // to 9 are kept and index 9 gets no '#', while later entries are skipped.
                    if (it != searchKeywordRecord.size - 1 && it != 10 - 1) {
                        sb.append(searchKeywordRecord[it]).append("#")
                    } else {
                        sb.append(searchKeywordRecord[it])
                    }
                }
            }
        Timber.tag("SearchFragment").d("Sort record: %s", sb.toString())
        // commit writes synchronously, so the saved string is in place before the next load.
        mPreferences.edit().putString(PREF_KEY_KEYWORDS, sb.toString()).commit()
    }

    fun showRemoveButton() {
        removeKeywordBtn.visibility = View.VISIBLE
        speechBtn.visibility = View.GONE
    }

    fun submitSearch() {
        // trim drops every character up to and including space, control characters too. Blank
        // input falls back to the hint, which holds the default keyword from app preferences. The
        // alert shows when that hint is empty or holds only the prompt text.
        val keyword = edtKeyword.text.toString().trim { it <= ' ' }
        if (keyword.isEmpty()) {
            // The hint holds either the stored default keyword or the prompt text set in
            // bindViews.
            val defaultKeyword = edtKeyword.hint.toString()
            if (defaultKeyword.isEmpty() || defaultKeyword == getString(R.string.search_please_enter_keywords)) {
                val ctx = context
                if (ctx != null) {
                    MaterialDialog.Builder(ctx)
                        .title(R.string.search_alert_enter_keyword_title)
                        .content(R.string.search_alert_enter_keyword_content)
                        .positiveText(R.string.text_sure)
                        .show()
                }
            } else {
                search(defaultKeyword)
            }
        } else {
            search(keyword)
        }
    }

    override fun onKeywordRemoved(keyword: String) {
        // An empty keyword changes nothing and sends no tracking event.
        if (keyword.isEmpty()) {
            return
        }
        // Saved at once, so a later rebuildItems does not bring the keyword back. Once the last
        // keyword is gone, the section headers are removed from the adapter.
        if (historyKeywords.contains(keyword)) {
            historyKeywords.remove(keyword)
        }
        saveSearchHistory(historyKeywords)
        if (historyKeywords.isEmpty()) {
            mAdapter.removeSectionHeaders()
        }

        App.getInstance().trackCustomEvent(activity?.getString(R.string.ga_event_category_search_page),
            activity?.getString(R.string.ga_event_action_click),
            activity?.getString(R.string.ga_search_delete))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RQ_CODE_SEARCH_RESULT_LIST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result list is answered by posting a ClassHolder for
                    // MainActivity on the EventBus.
                    EventBus.getDefault().post(ClassHolder(com.dorviria.shop.activitys.main.MainActivity::class.java))
                }
            }
            // Result of the speech recognizer started in onSpeechClicked with request code 100.
            100 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (results != null && results.size != 0) {
                    // Only the first result is used; setText fires the text watcher, which asks
                    // for suggestions.
                    edtKeyword.setText(results[0])
                }
            }
        }
    }

    companion object {
        /**
         * Preference key for the '#'-joined history string.
         */
        private const val PREF_KEY_KEYWORDS = "set_keywords"

        private const val RQ_CODE_SEARCH_RESULT_LIST = 0x6d

        fun newSearchFragment(): SearchFragment {
            return SearchFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves in-memory history before leaving, because the rebuildItems call in onResume
        // reloads history from preferences.
        saveSearchHistory(historyKeywords)
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume refreshes the history shown after a search screen returns.
        rebuildItems()
    }

    override fun onHistoryCleared() {
        historyKeywords.clear()
        val editor = mPreferences.edit()
        // An empty string is what loadSearchHistory treats as having no history.
        editor.putString(PREF_KEY_KEYWORDS, "")
        editor.commit()
        App.getInstance().trackCustomEvent(activity?.getString(R.string.ga_event_category_search_page),
            activity?.getString(R.string.ga_event_action_click),
            activity?.getString(R.string.ga_search_delete_all))
    }

    fun addKeywordToHistory(
        keyword: String,
        searchKeywordRecord: ArrayList<String>
    ): ArrayList<String> {
        // Empty keywords are never stored.
        if (keyword.isEmpty()) {
            return searchKeywordRecord
        }
        if (searchKeywordRecord.contains(keyword)) {
            searchKeywordRecord.remove(keyword)
        }
        // Removing any earlier copy first keeps each keyword once, for example [a, b, c] with b
        // becomes [b, a, c]; the list is not capped here, only on save.
        searchKeywordRecord.add(0, keyword)
        return searchKeywordRecord
    }

    fun loadHotKeywords() {
        val result = HotKeywordListParameter()
        val disposable =
            ApiFacade.Companion.getHotKeywords(result)
                .subscribeWith(object : ApiObserver<HotKeywordListResult>() {
                    override fun onNext(result: HotKeywordListResult) {
                        updateHotKeywords(result)
                    }
                })
        // The disposable is handed to addSubscription from the base fragment.
        addSubscription(disposable)
    }

    fun requestRecommendKeywords(keyword: String) {
        // Asks for up to 10 suggestions for the cleaned keyword.
        val result = RecommendKeywordParameter(10, keyword)
        val disposable =
            ApiFacade.Companion.getRecommendKeywords(result)
                .subscribeWith(object : ApiObserver<RecommendKeywordResult>() {
                    override fun onNext(result: RecommendKeywordResult) {
                        val current = Regex("[?*<\":>\\[\\]/']").replace(edtKeyword.text.toString(), " ").trim { it <= ' ' }
                        // Drops stale answers: after typing "ab" then "abc", a late answer for
                        // "ab" no longer matches the cleaned field and is ignored.
                        if (current != keyword) {
                            return
                        }
                        // The adapter is told which keyword the suggestions belong to before the
                        // list is replaced.
                        mAdapter.setCurrentKey(keyword)
                        showRecommendKeywords(result.keywords as ArrayList<RecommendKeywordResult.KeywordBean>)
                    }
                })
        addSubscription(disposable)
    }

    fun showSpeechButton() {
        removeKeywordBtn.visibility = View.GONE
        speechBtn.visibility = View.VISIBLE
    }

    @Subscribe
    fun onEventMainThread(event: TextPair) {
        val keyword = event.keyword
        addKeywordToHistory(keyword, historyKeywords)

        val intent = Intent(activity, SearchResultListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("intent_search_keyword",event.keyword)
        bundle.putString("intent_goods_cate_code",event.keyword)
        intent.putExtras(bundle)
        startActivityForResult(intent, RQ_CODE_SEARCH_RESULT_LIST)

        // The value of second selects the tracking label: "1" for a typed keyword, "2" for a hot
        // keyword, "3" for a recommended one; any other value gives an empty label.
        var ga = when(event.second){
            "1"->getActivity()?.getString(R.string.ga_search_keyword,event.keyword)
            "2"->getActivity()?.getString(R.string.ga_search_hot_keyword,event.keyword)
            "3"->getActivity()?.getString(R.string.ga_search_recommend_keyword,event.keyword)
            else ->""
        }

        if(event.second == "3"){
            // A picked recommendation is copied into the field, which fires the text watcher
            // again.
            edtKeyword.setText(event.keyword)
        }

        // Unknown values of second open the results screen but send no tracking event.
        if(ga != ""){
            App.getInstance().trackCustomEvent(activity?.getString(R.string.ga_event_category_search_page),
                activity?.getString(R.string.ga_event_action_send),
                ga)
        }
    }
}
