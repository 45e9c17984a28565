/*
 * Shows a full-screen dialog that pages through a fixed set of images for one screen type, with a
 * row of dots marking the current page. Callers first ask shouldShowDescription, which checks and
 * records a per-type preference flag. The skip button advances page by page and, from the last
 * page, closes the dialog, posts an event for the home type and calls the finish listener.
 * DisplayUtil.setFullScreen receives false while the dialog is up and true when it closes.
 */
package com.dorviria.shop.activitys.common.tv;

import adapter.DescriptionPagerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;

import app.event.ClassTypeHolder;

import app.helpers.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class DescriptionDialog extends Dialog {
    public Context context;

    @BindView(R.id.descriptPager)
    public ViewPager descriptPager;

    @BindView(R.id.main_linear)
    public LinearLayout viewpagerDot;

    @BindView(R.id.skip_btn)
    public TextView skipBtn;

    /**
     * Index of the enabled dot. onPageSelected updates it so the previous dot can be disabled.
     */
    public int currentPage = 0;
    /**
     * Optional; called only when the skip button closes the dialog from the last page, not on back
     * press or a plain dismiss.
     */
    public OnFinishListener finishListener;

    public final DescriptionType type;

    /**
     * Returns true the first time for a type and records that at once, so a second call for the
     * same type returns false even if the dialog was never shown. Example: a stored value of ""
     * differs from the marker, so the result is true and the marker is written. A code matching no
     * case returns false; each of the four enum codes has a case.
     */
    public static boolean shouldShowDescription(DescriptionType type) {
        boolean shouldDisplay = false;
        SharedPreferences pref = App.getInstance().getPreferences();
        switch (type.getCode()) {
            // Each case compares against exactly what markDescriptionShown writes for the same
            // key: the fixed prefix followed by the key.
            case "sharepref_home":
                shouldDisplay = !"20180531_sharepref_home".equals(pref.getString("sharepref_home", ""));

                if (shouldDisplay) {
                    markDescriptionShown("sharepref_home", "sharepref_home");
                }
                break;

            case "sharepref_store":
                shouldDisplay = !"20180531_sharepref_store".equals(pref.getString("sharepref_store", ""));

                if (shouldDisplay) {
                    markDescriptionShown("sharepref_store", "sharepref_store");
                }
                break;

            case "sharepref_hotvideo":
                shouldDisplay = !"20180531_sharepref_hotvideo".equals(pref.getString("sharepref_hotvideo", ""));
                if (shouldDisplay) {
                    markDescriptionShown("sharepref_hotvideo", "sharepref_hotvideo");
                }

                break;

            case "sharepref_category":
                shouldDisplay = !"20180531_sharepref_category".equals(pref.getString("sharepref_category", ""));
                if (shouldDisplay) {
                    markDescriptionShown("sharepref_category", "sharepref_category");
                }
                break;

        }


        return shouldDisplay;
    }

    /**
     * apply saves in the background but updates the in-memory preferences immediately, so a check
     * made right afterwards already sees the marker.
     */
    public static void markDescriptionShown(final String prefKey, final String valueKey) {
        SharedPreferences pref = App.getInstance().getPreferences();
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString(prefKey, "20180531_" + valueKey).apply();
    }


    /**
     * Takes an Activity, so the later casts of context to Activity hold.
     */
    public DescriptionDialog(Activity context, final DescriptionType type) {
        super(context, R.style.DialogMomoProgress);
        this.type = type;
        this.context = context;

        // Order matters: the content view must exist before bind looks up ids, and bind must come
        // before initPages uses the pager and the dot row.
        setContentView(R.layout.lay_dialog_description);
        setCancelable(true);
        ButterKnife.bind(this);
        initPages();
        DisplayUtil.setFullScreen((Activity) this.context, false);
    }


    private void initPages() {
        DescriptionPagerAdapter adapter = new DescriptionPagerAdapter(getContext(), type.getlistResArray());
        descriptPager.setAdapter(adapter);

        // Adds one 30 by 30 pixel dot per page, and only when there is more than one page, so
        // single-page types show no dots. Each dot starts disabled.
        for (int r : type.getlistResArray()) {
            if (type.getlistResArray().length > 1) {
                View dot = new View(context);
                dot.setBackgroundResource(R.drawable.viewpager_dot_background);
                dot.setEnabled(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);

                // Compares resource ids, not indexes, so with distinct ids every dot except the
                // first gets a 10 pixel left margin. Example: Store's three pages give margins 0,
                // 10 and 10.
                if (r != type.getlistResArray()[0]) {
                    layoutParams.leftMargin = 10;
                }
                viewpagerDot.addView(dot, layoutParams);
            }

        }

        // Enables the first dot to match currentPage's initial value of zero.
        if (type.getlistResArray().length > 1) {
            viewpagerDot.getChildAt(0)
                    .setEnabled(true);
        }

        descriptPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Moves the enabled state from the previous dot to the new one; currentPage must track
            // the pager for the right dot to be turned off.
            @Override
            public void onPageSelected(int position) {
                viewpagerDot.getChildAt(currentPage)
                        .setEnabled(false);
                viewpagerDot.getChildAt(position)
                        .setEnabled(true);
                currentPage = position;

            }
        });


    }

    @OnClick({R.id.skip_btn})
    public void click(View v) {

        // Example: Homepage has three pages. At item 1, 3 > 2, so the pager moves to item 2. At
        // item 2, 3 > 3 is false, so the dialog closes.
        if (type.getlistResArray().length > descriptPager.getCurrentItem() + 1) {
            descriptPager.setCurrentItem(descriptPager.getCurrentItem() + 1, true);
        } else {
            if ("sharepref_home".equals(type.getCode())) {
                EventBus.getDefault().post(new ClassTypeHolder(com.dorviria.shop.activitys.main.MainActivity.class));
            }
            DisplayUtil.setFullScreen((Activity) this.context, true);
            // cancel dismisses the dialog through the overridden dismiss; the listener runs
            // afterwards.
            cancel();
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }


    }


    /**
     * Restores full screen on every close path, including back press, which setCancelable(true)
     * allows.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DisplayUtil.setFullScreen((Activity) this.context, true);
    }


    public interface OnFinishListener {
        void onFinish();
    }


    /**
     * Each constant pairs a code, which doubles as its preference key, with the ordered drawable
     * ids of its pages.
     */
    public enum DescriptionType {

        Homepage("sharepref_home", new int[]{
                R.drawable.teach_p1,
                R.drawable.teach_p2,
                R.drawable.teach_p3,
        }),
        Hotvideo("sharepref_hotvideo", new int[]{
                R.drawable.hotvideo_p1
        }),
        Category("sharepref_category", new int[]{
                R.drawable.category_p1
        }),
        Store("sharepref_store", new int[]{
                R.drawable.store_p1,
                R.drawable.store_p2,
                R.drawable.store_p3
        });

        private final String code;
        private final int[] listResArray;

        DescriptionType(String code, int[] listResArray) {
            this.code = code;
            this.listResArray = listResArray;
        }

        public String getCode() {
            return code;
        }

        public int getResLength() {
            return listResArray.length;
        }

        /**
         * Returns the constant's own array, not a copy, so changes would affect every later dialog
         * of that type.
         */
        public int[] getlistResArray() {
            return listResArray;
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DescriptionDialog setFinishListener(final OnFinishListener f) {
        this.finishListener = f;
        return this;
    }
}
