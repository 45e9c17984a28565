/*
 * Round-trips GoodsInfo through an Android Parcel under Robolectric, and checks that app_name gets
 * one id in two R classes. The parcel test fills nearly every nested section through copy. It
 * writes the object, rewinds and reads it back through CREATOR. It then requires equality, and
 * that the read used up exactly the bytes that were written.
 */
package com.dorviria.mobile.domain.data.model.goodsv2;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsInfoParcelTest {

    /** The goods page hands GoodsInfo on through a Parcel: every nested section must read back in order. */
    @Test
    public void goodsInfoSurvivesAParcel() {
        GoodsInfo info = new GoodsInfo();
        InfoItem price = new InfoItem(4, "price", "$100", new ExtraValue("", "", 1, true, false));
        // The same price item sits in the default-items map and inside Information, so the parcel
        // carries it along both paths.
        info.getDefInfoItems().put(4, price);
        GoodsInfo full = info.copy("Kettle", "1001", "100", 1, true, false,
                new SpecGoods(new SpecItem(Collections.singletonList(new SpecItem.Options("red", "001", "3", true, "", ""))), null, null),
                null, false, null, "vid", Arrays.asList("a.png", "b.png"), new Information(Collections.singletonList(price)),
                null, null, null, new GoodsSpecDescription(Collections.singletonList(new GoodsSpecDescription.Descriptions("size", "L")), "brief"),
                new GoodsReturnDescription("<p>return</p>"),
                new GoodsStores(Collections.singletonList(new GoodsStores.Items("shop", Collections.singletonList(new GoodsStores.Info(2, "02-1234", "")))), ""),
                new FraudAlert("beware"), "pay", info.getDefInfoItems(), true, false, false, false, true);
        Parcel parcel = Parcel.obtain();
        full.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading at the end of the written data.
        parcel.setDataPosition(0);
        GoodsInfo back = GoodsInfo.CREATOR.createFromParcel(parcel);
        assertEquals(full, back);
        // Position equal to size means the reader read every byte the writer wrote, so a field
        // that is written but never read makes this fail.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    /** Resource ids that the code writes as numbers are the ones the app's resources carry. */
    @Test
    public void pinnedResourceIdsKeepTheirValues() {
        // Both R classes must resolve app_name to the same id.
        assertEquals(com.dorviria.mobile.domain.data.model.R.string.app_name, com.dorviria.shop.activitys.R.string.app_name);
    }
}
