/*
 * Renders one row of a goods spec picker as a set of tappable buttons and reports each choice
 * through SpecCountListener.onSpecChanged. The listener's first argument is the row kind: 0 for
 * general spec, 1 for delivery, 2 for country and 3 for the return-four option. bindSpecType sets
 * the title, alert styling and header click, then hands off to bindGeneralOptions or
 * bindPurchaseOptions. Those two rebuild the buttons together with the parallel lists codes,
 * buttonLayouts and buttonTexts. Click handlers look up the tapped position in those lists,
 * restyle the buttons through selectButton or refreshGeneralButtons and then notify the listener,
 * so a bind must run before any click reads the lists.
 */
package app.goods.banner

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.goods.detail.CardListener
import com.google.android.flexbox.FlexboxLayout
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo
import com.dorviria.mobile.domain.data.model.goodsv2.PurchaseInfoItem
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo
import com.dorviria.mobile.domain.data.model.goodsv2.SpecGoods
import com.dorviria.shop.activitys.R
import com.dorviria.shop.activitys.goods.GoodsFloatingType
import com.dorviria.shop.activitys.web.GoodsSingleWebActivity
import app.event.TypedValue2
import goods.spec.SpecCountListener
import util.CommonUtils
import androidx.core.content.ContextCompat

class GoodsSpecViewHolder(itemView: View, val listener: SpecCountListener?, val callback: CardListener?) : RecyclerView.ViewHolder(itemView) {

    var titleView: TextView = itemView.findViewById(R.id.tv_spec_type_title)
    val expandLayout: LinearLayout = itemView.findViewById(R.id.fl_spec_detail_exp)
    val subTitleLayout: LinearLayout = itemView.findViewById(R.id.ll_spec_type_sub_title)
    val itemsLayout: FlexboxLayout = itemView.findViewById(R.id.goods_spec_item)
    val alertView: TextView = itemView.findViewById(R.id.tv_spec_type_alert)

    /**
     * codes, buttonLayouts and buttonTexts are filled in step by each bind, so position i in all
     * three refers to the same button; inStockQtys is filled only for general specs.
     */
    var codes = arrayListOf<String>()
    var inStockQtys = arrayListOf<String>()
    /**
     * Positions listed here are left untouched by refreshGeneralButtons.
     */
    var unavailableIndexes = arrayListOf<Int>()
    var buttonLayouts = arrayListOf<FrameLayout>()
    var buttonTexts = arrayListOf<TextView>()

    /**
     * -1 means no button is selected. specType records the row kind of the last
     * bindPurchaseOptions call and decides in selectButton whether a second tap clears the
     * selection; bindGeneralOptions leaves both fields as they were.
     */
    var selectedIndex = -1
    var specType = -1

    /**
     * Opens a GoodsSingleWebActivity for every purchase selection entry of kind 2, passing its url
     * and title as extras; if several entries have that kind, one activity is started per entry.
     */
    private fun onSpecWebClick(goods: GoodsInfo, holder: GoodsSpecViewHolder, view: View) {
        goods.purchaseInfoSelection?.forEach {
            if (it.specType == 2) {
                val intent = Intent(holder.itemView.context, GoodsSingleWebActivity::class.java)
                intent.putExtra("intent_web_url", it.extraValue?.url)
                intent.putExtra("intent_web_title", it.specTitle)
                holder.itemView.context.startActivity(intent)
            }
        }
    }

    /**
     * Hands the return-four explanation text to the card callback wrapped in a TypedValue2 tagged
     * ReturnFour; nothing is sent when callback is null.
     */
    private fun onReturnFourClick(holder: GoodsSpecViewHolder, view: View) {
        holder.callback?.onCardBind(
            TypedValue2(
                GoodsFloatingType.ReturnFour,
                holder.itemView.resources.getString(R.string.goods_floating_pay_return_four_content)
            )
        )
    }

    /**
     * Return-four tap: the button tag and the captured index are the same position, both set when
     * the button was built. The value passed on is selectButton's result, and once a choice is
     * made the row drops its alert background and sub title.
     */
    private fun onPurchaseOptionClick(holder: GoodsSpecViewHolder, index: Int, view: View) {
        val viewIndex = view.tag as Int
        val select = holder.selectButton(viewIndex)
        holder.listener?.onSpecChanged(3, holder.codes.getOrNull(index) ?: "", select, -1)
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.white
            )
        )
        holder.subTitleLayout.visibility = View.GONE
    }

    /**
     * Delivery tap: the listener gets the tapped index itself rather than selectButton's result,
     * which for kind 1 is that same index anyway.
     */
    private fun onDeliveryOptionClick(holder: GoodsSpecViewHolder, index: Int, view: View) {
        val viewIndex = view.tag as Int
        holder.selectButton(viewIndex)
        holder.listener?.onSpecChanged(1, holder.codes.getOrNull(index) ?: "", index, -1)
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.white
            )
        )
        holder.subTitleLayout.visibility = View.GONE
    }

    /**
     * Country tap: select can be -1 when the tapped button was already selected, so the listener
     * learns of a cleared choice. Unlike the other kinds, the background and sub title are left as
     * they are.
     */
    private fun onCodeOptionClick(holder: GoodsSpecViewHolder, index: Int, view: View) {
        val viewIndex = view.tag as Int
        val select = holder.selectButton(viewIndex)
        holder.listener?.onSpecChanged(2, holder.codes.getOrNull(index) ?: "", select, -1)
    }

    /**
     * General spec tap: the third argument is the parsed stock count of the tapped option, so an
     * inStockQty of "5" sends 5, and the last argument is the option's position.
     */
    private fun onGeneralOptionClick(holder: GoodsSpecViewHolder, index: Int, goods: SpecGoods, view: View) {
        holder.refreshGeneralButtons(index, goods)
        holder.listener?.onSpecChanged(
            0,
            holder.codes.getOrNull(index) ?: "",
            CommonUtils.parseIntOrDefault(holder.inStockQtys.getOrNull(index) ?: ""),
            index
        )
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.white
            )
        )
        holder.subTitleLayout.visibility = View.GONE
    }

    /**
     * type picks which row this holder shows; a value outside 0 to 3 changes nothing. The cart's
     * current choice for that row is passed on as the selection hint: goodsTypeCode,
     * goodsReceiveCode, specialPayType or goodsRecycleIndex.
     */
    fun bindSpecType(goods: GoodsInfo, type: Int, cartInfo: ShoppingCartInfo) {
        when (type) {
            0 -> {
                titleView.text = itemView.context.getString(R.string.goods_spec_type_spc)
                expandLayout.visibility = View.GONE
                subTitleLayout.visibility = View.GONE
                // The alert background and message only show while the cart's goodsTypeCode is
                // empty and the goods asks for a spec alert.
                if (goods.alertSpec && "" == cartInfo.goodsTypeCode) {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.goods_spec_alert_bk))
                    subTitleLayout.visibility = View.VISIBLE
                    alertView.text =
                        itemView.resources.getString(R.string.goods_spec_sp_spec)
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
                    subTitleLayout.visibility = View.GONE
                }
                bindGeneralOptions(goods.spec, cartInfo.goodsTypeCode)
            }

            1 -> {
                titleView.text = itemView.context.getString(R.string.goods_spec_type_delivery)
                expandLayout.visibility = View.GONE
                subTitleLayout.visibility = View.GONE
                // Only the alert case sets a background here; otherwise the item keeps whatever
                // color it already has.
                if (goods.alertDelivery) {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.goods_spec_alert_bk))
                }
                bindPurchaseOptions(goods.purchaseInfoSelection, 1, cartInfo.goodsReceiveCode)
            }

            2 -> {
                titleView.text = itemView.context.getString(R.string.goods_spec_type_country)
                expandLayout.visibility = View.VISIBLE
                subTitleLayout.visibility = View.GONE
                // The header click is replaced on each bind of kinds 2 and 3, so a recycled row
                // does not keep the other kind's action; kinds 0 and 1 hide the header instead.
                expandLayout.setOnClickListener {
                    onSpecWebClick(goods, this, it)
                }
                bindPurchaseOptions(goods.purchaseInfoSelection, 2, cartInfo.specialPayType)
            }

            3 -> {
                titleView.text = itemView.context.getString(R.string.goods_spec_type_return_four)
                expandLayout.visibility = View.VISIBLE
                expandLayout.setOnClickListener {
                    onReturnFourClick(this, it)
                }
                // The alert applies when recycling must be chosen and needRecycle is still "-1".
                if (goods.alertRecycling && "-1" == cartInfo.needRecycle) {
                    subTitleLayout.visibility = View.VISIBLE
                    alertView.text =
                        itemView.resources.getString(R.string.goods_spec_type_return_alert)
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.goods_spec_alert_bk))
                } else {
                    subTitleLayout.visibility = View.GONE
                }
                // goodsRecycleIndex is turned into text so that bindPurchaseOptions can compare it
                // with "0" and "1".
                bindPurchaseOptions(goods.purchaseInfoSelection, 3, cartInfo.goodsRecycleIndex.toString())
            }
        }
    }

    /**
     * Restyles every button so only the one at index looks selected, then returns the position
     * that ends up selected and also stores it in selectedIndex. For kind 2, a tap on the button
     * that is already selected clears all of them and returns -1: with selectedIndex 1,
     * selectButton(1) gives -1, while selectButton(0) selects button 0 and returns 0. An index
     * outside the list, such as -1, leaves every button normal and returns that index.
     */
    fun selectButton(index: Int): Int {
        var selectIndexConfirm = index
        buttonLayouts.forEachIndexed { itemIndex, _ ->
            // Country type: tapping the current selection again clears it
            if (2 == specType) {
                if (selectedIndex == index) {
                    setButtonNormal(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                    selectIndexConfirm = -1
                } else if (itemIndex == index) {
                    setButtonSelected(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                } else {
                    setButtonNormal(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                }
            } else {
                if (itemIndex == index) {
                    setButtonSelected(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                } else {
                    setButtonNormal(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                }
            }
        }
        selectedIndex = selectIndexConfirm
        return selectIndexConfirm
    }

    /**
     * Restyles the general spec buttons after a tap. The tapped one is selected; every other one
     * is disabled when its option's parsed stock is below 1 (a missing option counts as 0) and
     * shown normal otherwise. Positions in unavailableIndexes are skipped, and selectedIndex
     * becomes index only if at least one position is not skipped.
     */
    fun refreshGeneralButtons(index: Int, goods: SpecGoods?) {
        buttonLayouts.forEachIndexed { itemIndex, _ ->
            if (!unavailableIndexes.contains(itemIndex)) {
                if (itemIndex == index) {
                    setButtonSelected(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                } else {
                    val options = goods?.generalGoods?.options
                    val inStockPcs = options?.get(itemIndex)?.inStockQty?.let { CommonUtils.parseIntOrDefault(it) } ?: 0
                    if (inStockPcs < 1) {
                        setButtonDisabled(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                    } else {
                        setButtonNormal(buttonLayouts[itemIndex], buttonTexts[itemIndex])
                    }
                }
                selectedIndex = index
            }
        }
    }

    /**
     * Greys the button out and makes both views unclickable, which also stops the click listener
     * set during binding; setButtonNormal and setButtonSelected do not turn clickability back on.
     */
    fun setButtonDisabled(layout: FrameLayout, view: TextView) {
        layout.setBackgroundResource(R.drawable.select_button_disable)
        view.setTextColor(ContextCompat.getColor(itemView.context, R.color.goods_select_disable))
        layout.isClickable = false
        view.isClickable = false
    }

    fun setButtonNormal(layout: FrameLayout, view: TextView) {
        layout.setBackgroundResource(R.drawable.select_button_normal)
        view.setTextColor(ContextCompat.getColor(itemView.context, R.color.goods_select_stroke))
    }

    /**
     * Rebuilds the buttons for purchase kind type from every entry in list whose specType matches;
     * entries of other kinds are skipped, and a null list leaves the row empty. utilize is the
     * cart's stored choice and is read differently per kind. For country, "1" and "2" select the
     * first or second button and "0" clears them. For delivery, the option whose code equals
     * utilize is selected. For return-four, "0" or "1" selects the first or second button.
     */
    fun bindPurchaseOptions(list: List<PurchaseInfoItem>?, type: Int, utilize: String?) {
        itemsLayout.removeAllViews()
        buttonLayouts.clear()
        buttonTexts.clear()
        codes.clear()
        specType = type
        selectedIndex = -1
        list?.forEachIndexed { _, purchase ->
            if (type == purchase.specType) {
                if (2 == type) {
                    purchase.options.forEachIndexed { index, specOption ->
                        val root = LayoutInflater.from(itemView.context).inflate(R.layout.lay_select_button, null, false)
                        val containerView = root.findViewById<FrameLayout>(R.id.fl_select_button)
                        val textView = root.findViewById<TextView>(R.id.tv_select_button)
                        if (index == 0) {
                            setButtonNormal(containerView, textView)
                        }
                        if (specOption.isSelected) {
                            setButtonSelected(containerView, textView)
                            selectedIndex = index
                        } else {
                            setButtonNormal(containerView, textView)
                        }
                        containerView.tag = index
                        containerView.setOnClickListener {
                            onCodeOptionClick(this, index, it)
                        }
                        if (index > 0) {
                            root.findViewById<View>(R.id.v_select_divider).visibility = View.VISIBLE
                        }
                        textView.text = specOption.title
                        codes.add(specOption.code)
                        buttonLayouts.add(containerView)
                        buttonTexts.add(textView)
                        itemsLayout.addView(root)
                    }
                    // selectedIndex is reset before selecting so the toggle rule in selectButton
                    // does not treat a preselected button as a second tap; without the reset, an
                    // option already marked selected at position 0 would be cleared by
                    // selectButton(0).
                    when (utilize) {
                        "0" -> selectButton(-1)
                        "1" -> { selectedIndex = -1; selectButton(0) }
                        "2" -> { selectedIndex = -1; selectButton(1) }
                    }
                } else if (1 == type) {
                    purchase.options.forEachIndexed { index, specOption ->
                        val root = LayoutInflater.from(itemView.context).inflate(R.layout.lay_select_button, null, false)
                        val containerView = root.findViewById<FrameLayout>(R.id.fl_select_button)
                        val textView = root.findViewById<TextView>(R.id.tv_select_button)
                        if (specOption.isSelected) {
                            setButtonSelected(containerView, textView)
                            selectedIndex = index
                            // A preselected delivery option is reported to the listener during
                            // binding, not just drawn.
                            listener?.onSpecChanged(1, specOption.code, index, -1)
                        } else {
                            setButtonNormal(containerView, textView)
                        }
                        containerView.tag = index
                        containerView.setOnClickListener {
                            onDeliveryOptionClick(this@GoodsSpecViewHolder, index, it)
                        }
                        if (index > 0) {
                            root.findViewById<View>(R.id.v_select_divider).visibility = View.VISIBLE
                        }
                        textView.text = specOption.title
                        codes.add(specOption.code)
                        buttonLayouts.add(containerView)
                        buttonTexts.add(textView)
                        itemsLayout.addView(root)
                        // Matching the cart's receive code overrides isSelected on earlier
                        // buttons, since selectButton restyles every button added so far.
                        if (specOption.code == utilize) {
                            selectButton(index)
                        }
                    }
                    // Fall back to the first delivery option when none is selected
                    if (selectedIndex == -1) {
                        selectButton(0)
                        // With an empty options list this fallback still reports position 0,
                        // together with the default code from getOrNull.
                        listener?.onSpecChanged(1, codes.getOrNull(0) ?: "", 0, -1)
                    }
                } else if (3 == type) {
                    purchase.options.forEachIndexed { index, specOption ->
                        val root = LayoutInflater.from(itemView.context).inflate(R.layout.lay_select_button, null, false)
                        val containerView = root.findViewById<FrameLayout>(R.id.fl_select_button)
                        val textView = root.findViewById<TextView>(R.id.tv_select_button)
                        if (index == 0) {
                            setButtonNormal(containerView, textView)
                        }
                        if (specOption.isSelected) {
                            setButtonSelected(containerView, textView)
                            selectedIndex = index
                        } else {
                            setButtonNormal(containerView, textView)
                        }
                        containerView.tag = index
                        containerView.setOnClickListener {
                            onPurchaseOptionClick(this@GoodsSpecViewHolder, index, it)
                        }
                        if (index > 0) {
                            // Return-four buttons show the bottom divider from the second button
                            // on, where the other kinds show the side divider.
                            root.findViewById<View>(R.id.v_select_divider_bottom).visibility = View.VISIBLE
                        }
                        textView.text = specOption.title
                        codes.add(specOption.code)
                        buttonLayouts.add(containerView)
                        buttonTexts.add(textView)
                        itemsLayout.addView(root)
                    }
                    // Any other value keeps whatever isSelected chose while the buttons were
                    // built.
                    if (utilize == "0") selectButton(0) else if (utilize == "1") selectButton(1)
                }
            }
        }
    }

    fun setButtonSelected(layout: FrameLayout, view: TextView) {
        layout.setBackgroundResource(R.drawable.select_button_select)
        view.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
    }

    /**
     * Rebuilds the general spec buttons from goods.generalGoods.options, recording each option's
     * code and stock text in the same order as the buttons. A selected option is drawn selected
     * even with no stock; otherwise stock below 1 greys the button out. A null goods leaves the
     * row empty.
     */
    fun bindGeneralOptions(goods: SpecGoods?, utilize: String?) {
        buttonLayouts.clear()
        buttonTexts.clear()
        codes.clear()
        itemsLayout.removeAllViews()
        if (goods != null) {
            val options = goods.generalGoods?.options ?: emptyList()
            // inStockQtys is cleared only here, so it keeps the previous values when goods is
            // null.
            inStockQtys.clear()
            options.forEachIndexed { index, specOption ->
                val root = LayoutInflater.from(itemView.context).inflate(R.layout.lay_select_button, null, false)
                val containerView = root.findViewById<FrameLayout>(R.id.fl_select_button)
                val textView = root.findViewById<TextView>(R.id.tv_select_button)
                // The listener captures the loop index, so a tap reports that option's position
                // even though no tag is set on these buttons.
                containerView.setOnClickListener {
                    onGeneralOptionClick(this@GoodsSpecViewHolder, index, goods, it)
                }
                if (index > 0) {
                    root.findViewById<View>(R.id.v_select_divider).visibility = View.VISIBLE
                }
                if (specOption.isSelected) {
                    setButtonSelected(containerView, textView)
                    selectedIndex = index
                } else {
                    if (CommonUtils.parseIntOrDefault(specOption.inStockQty) < 1) {
                        setButtonDisabled(containerView, textView)
                    } else {
                        setButtonNormal(containerView, textView)
                    }
                }
                textView.text = specOption.title
                codes.add(specOption.code)
                inStockQtys.add(specOption.inStockQty)
                buttonLayouts.add(containerView)
                buttonTexts.add(textView)
                itemsLayout.addView(root)
            }
        }
    }
}
