package cart;

import android.os.Bundle;

import app.helpers.UrlUtils;
import app.preorder.PreOrderWebFragment;

/**
 * The shopping cart page: the pre-order web page on the cart URL, unless the arguments give one.
 */
public class CartFragment extends PreOrderWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (defaultUrl == null) {
            loadDefaultUrl(UrlUtils.CartUrls.getCartUrl());
        }
    }
}
