package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorviria.mobile.domain.data.model.MomoBasicApiRequest;
import com.dorviria.mobile.domain.data.model.homepagev2.ContentInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.FloorInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.HeaderInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.HomepageResult;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.MoreInfo;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFacade;
import app.homepage.HomepageMapper;

/** HomepageMapper's row expansion of getMainPage: 12 and 13 expand, 4 without ads is dropped. */
public class HomepageRowsTest extends HomeTestBase {

    @Test
    public void mainPageBlocksExpandIntoRows() {
        List<HomepageResult> result = new ArrayList<>();
        // The answer arrives off the main thread, so the await idles until the list holds it.
        ApiFacade.getHomeList2(new MomoBasicApiRequest()).subscribe(result::add);
        await(() -> !result.isEmpty());
        ArrayList<Object> rows = HomepageMapper.companion.toItems(result.get(0));

        int i = 0;
        // Blocks 1 to 11 each give exactly one MainInfo carrying its own type, so i is 11 after
        // the loop.
        for (int type = 1; type <= 11; type++, i++) {
            assertEquals(String.valueOf(type), ((MainInfo) rows.get(i)).getColumnType());
        }
        // 12: header, its four goods numbered 1..4, then a more row whose title is cleared (underSpace "1")
        assertTrue(rows.get(i++) instanceof HeaderInfo);
        // Block 12 takes one header, four goods and one more row: i goes from 11 to 17.
        for (int n = 1; n <= 4; n++) {
            assertEquals(n, ((ContentInfo) rows.get(i++)).getIndex());
        }
        assertEquals("", ((MoreInfo) rows.get(i++)).getTitle());
        // 13: header (showHeaderInfo "1"), three floors, the "floor_holder" more row
        assertTrue(rows.get(i++) instanceof HeaderInfo);
        // Block 13 takes one header, three floors and one more row: i goes from 17 to 22.
        for (int n = 0; n < 3; n++) {
            assertTrue(rows.get(i++) instanceof FloorInfo);
        }
        assertEquals("floor_holder", ((MoreInfo) rows.get(i++)).getTitle());
        // 22 rows in all; any extra or missing row breaks this.
        assertEquals(rows.size(), i);

        // Parsed straight from JSON, with no server call.
        HomepageResult noAds = new Gson().fromJson("{\"mainInfo\":[{\"columnType\":\"4\",\"adInfo\":[]}]}", HomepageResult.class);
        assertTrue(HomepageMapper.companion.toItems(noAds).isEmpty());
    }
}
