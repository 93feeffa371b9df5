/*
 * Builds a title-less single-choice list dialog over a HouseProduct and reports the chosen row
 * index through DetermineLisenter when OK is pressed. For type 1 the rows are the house names and
 * row typeIndex is preselected. Any other type lists the prices of house typeIndex with their coin
 * cost and preselects the last price marked choose, or row 0 if none is marked.
 */
package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.golden_house.entry.HouseProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one entry of the house products: type 1 lists the houses (typeIndex checked first), type
 * 2 the prices of house typeIndex (its chosen price checked first). Confirm hands back the index.
 */
public class GHBuyDialog extends Dialog {

    public interface DetermineLisenter {
        void determine(int chooseIndex);
    }

    public GHBuyDialog(Context context, final DetermineLisenter determineLisenter, int type, HouseProduct houseProduct, int typeIndex) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gh_buy_dialog);
        List<String> names = new ArrayList<>();
        // For type 1, typeIndex itself is the preselected row.
        int checked = typeIndex;
        if (type == 1) {
            for (HouseProduct.DataBean product : houseProduct.data) {
                names.add(product.name);
            }
        } else {
            List<HouseProduct.DataBean.PriceListBean> prices = houseProduct.data.get(typeIndex).price_list;
            // Reset, so a price list with no chosen entry starts on row 0; a later chosen entry
            // overrides an earlier one.
            checked = 0;
            for (int i = 0; i < prices.size(); i++) {
                // Each row reads as the price name, two spaces, the price, then 金币.
                names.add(prices.get(i).name + "  " + prices.get(i).price + "金币");
                if (prices.get(i).choose) {
                    checked = i;
                }
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? "升级金屋" : houseProduct.data.get(typeIndex).name);
        final ListView lv = findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        lv.setItemChecked(checked, true);
        findViewById(R.id.bt_ok).setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed before the callback runs, so the callback can open another
            // dialog. The index is whatever row the list reports as checked at the moment of the
            // click.
            determineLisenter.determine(lv.getCheckedItemPosition());
        });
    }
}
