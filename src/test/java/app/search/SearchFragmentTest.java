/*
 * Robolectric tests of SearchFragment, opened from MainActivity's toolbar search box. open stores
 * a default keyword in the app preferences and starts MainActivity. It then writes the history
 * string into the activity's own preferences, clicks the search view, and waits for a
 * SearchFragment tagged "push_fragment" with a HotSearch item at index 1. The helpers read the
 * adapter's items directly, find the nth row of a given item type, and accept the latest dialog.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorviria.mobile.domain.data.model.search.AutoComplete;
import com.dorviria.mobile.domain.data.model.search.Header;
import com.dorviria.mobile.domain.data.model.search.History;
import com.dorviria.mobile.domain.data.model.search.HotSearch;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.searchv2.searchResult.SearchResultListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import home.HomeTestBase;

/** The search page (SearchFragment) against the stand-in server, opened from MainActivity's toolbar search box. */
public class SearchFragmentTest extends HomeTestBase {
    private MainActivity host;
    private SearchFragment fragment;

    /** Opens the page as a user does, with this stored history (MainActivity's own preferences, the page's host). */
    private void open(String history) {
        // Saved before the activity starts; the tests later expect it as the keyword hint.
        App.getInstance().getPreferences().edit().putString("pref_default_search_keyword", "冬季家電節").commit();
        host = (MainActivity) startHome().requireActivity();
        // History is a "#"-joined string, for example "b#a#c". It is written after the activity
        // exists because getPreferences belongs to that activity.
        prefs().edit().putString("set_keywords", history).commit();
        host.getSupportActionBar().getCustomView().findViewById(R.id.searchView).performClick();
        await(() -> host.getSupportFragmentManager().findFragmentByTag("push_fragment") instanceof SearchFragment);
        fragment = (SearchFragment) host.getSupportFragmentManager().findFragmentByTag("push_fragment");
        // The wait ends once the hot keywords have loaded into index 1.
        await(() -> items().size() > 1 && items().get(1) instanceof HotSearch);
    }

    private SharedPreferences prefs() {
        return host.getPreferences(Context.MODE_PRIVATE);
    }

    private ArrayList<Object> items() {
        return fragment.getMAdapter().items;
    }

    private RecyclerView.ViewHolder row(Class<?> type, int nth) {
        RecyclerView list = fragment.getRecyclerView();
        // seen counts only items of the wanted type. The post-increment compares before counting,
        // so nth 0 picks the first match.
        for (int i = 0, seen = 0; i < items().size(); i++) {
            if (type.isInstance(items().get(i)) && seen++ == nth) {
                // Scrolls the match into view and idles the looper so a view holder is bound; an
                // off-screen row could otherwise have none.
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row " + type.getSimpleName() + " #" + nth);
    }

    private History firstHistory() {
        // Returns null when the list holds no History item.
        for (Object item : items()) if (item instanceof History) return (History) item;
        return null;
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void searchPageSuggestsAndOpensResults() {
        open("");
        assertEquals("冬季家電節", fragment.getEdtKeyword().getHint().toString());
        assertEquals("電視", ((HotSearch) items().get(1)).getText());

        fragment.getEdtKeyword().setText("冰箱");
        // Typing a keyword replaces the list with suggestions, so the test waits for an
        // AutoComplete item at index 0.
        await(() -> items().get(0) instanceof AutoComplete);
        TextView suggestion = row(AutoComplete.class, 0).itemView.findViewById(R.id.keyword);
        Spanned text = (Spanned) suggestion.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        // The bold span must cover exactly the typed "冰箱". It starts where the keyword occurs in
        // the suggestion and ends 2 characters later, the keyword's length.
        assertEquals(text.toString().indexOf("冰箱"), text.getSpanStart(bold));
        assertEquals(text.getSpanStart(bold) + 2, text.getSpanEnd(bold));

        fragment.getStartSearchBtn().performClick();
        Intent results = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("冰箱", results.getStringExtra("intent_search_keyword"));

        fragment.getEdtKeyword().setText("");
        // Clearing the text brings the hot-search rows back, and the third of them (nth 2) is
        // tapped.
        row(HotSearch.class, 2).itemView.findViewById(R.id.hot_text).performClick();
        assertEquals("堅果", shadowOf(host).getNextStartedActivity().getStringExtra("intent_search_keyword"));
    }

    @Test
    public void blankSubmitFallsBackToTheHintAndHistoryKeepsTenNewestFirst() {
        open("");
        // Whitespace alone counts as blank, so the keyword submitted is the hint.
        fragment.getEdtKeyword().setText("  ");
        fragment.getStartSearchBtn().performClick();
        assertEquals("冬季家電節", shadowOf(host).getNextStartedActivity().getStringExtra("intent_search_keyword"));
        // Searches k1 through k11, then k5 again. Only ten entries are kept, newest first, so k1
        // drops out and the repeated k5 moves to the front without being duplicated.
        for (int i = 1; i <= 11; i++) fragment.search("k" + i);
        fragment.search("k5");
        // The stored history is read only after the activity is paused.
        main.pause();
        assertEquals("k5#k11#k10#k9#k8#k7#k6#k4#k3#k2", prefs().getString("set_keywords", null));
    }

    @Test
    public void deletedHistoryStaysDeletedAndClearAllEmptiesIt() {
        open("b#a#c");
        // Deletes the first history row, "b". After confirming, the stored string loses it and
        // keeps the rest in order.
        row(History.class, 0).itemView.findViewById(R.id.history_delete_btn).performClick();
        confirm();
        assertEquals("a#c", prefs().getString("set_keywords", null));
        fragment.getEdtKeyword().setText("");
        // Clearing the text rebuilds the list, and "a" coming first shows the deleted "b" did not
        // return.
        assertEquals("a", firstHistory().getText());

        // The second Header row carries the clear-all button used here.
        row(Header.class, 1).itemView.findViewById(R.id.clear_btn).performClick();
        confirm();
        // Clearing all leaves an empty string stored under the key, not a missing key.
        assertEquals("", prefs().getString("set_keywords", null));
        for (Object item : items()) assertFalse(item instanceof History);
    }

    @Test
    public void keywordInputDropsSingleSymbolsAndTakesTheSpokenKeyword() {
        open("");
        fragment.getEdtKeyword().setText("口紅");
        // A single appended "#" is removed, but a "#" inside a longer insert such as "a#b" is
        // kept.
        fragment.getEdtKeyword().getText().append("#");
        assertEquals("口紅", fragment.getEdtKeyword().getText().toString());
        fragment.getEdtKeyword().getText().append("a#b");
        assertEquals("口紅a#b", fragment.getEdtKeyword().getText().toString());

        fragment.getSpeechBtn().performClick();
        Intent speech = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> spoken = new ArrayList<>();
        spoken.add("鮭魚");
        // Returns a recognizer result as if the speech activity ended with RESULT_OK; the spoken
        // word becomes the keyword.
        shadowOf(host).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        assertEquals("鮭魚", fragment.getEdtKeyword().getText().toString());
    }
}
