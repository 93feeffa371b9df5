/*
 * Shows a title-less dialog that asks for a whole-coin price and hands it to CommitLisener only
 * when it lies between minPrice and maxPrice inclusive. Otherwise a toast repeats the range and
 * the dialog stays open for another try.
 */
package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.utils.ToastUtil;

/**
 * Asks for a price between minPrice and maxPrice; only such a price is handed back.
 */
public class SetPriceDialog extends Dialog {

    public interface CommitLisener {
        void commit(int price);
    }

    public SetPriceDialog(Context context, final CommitLisener commitLisener, final int maxPrice, final int minPrice) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_price_dialog);
        // The parameter order is maxPrice before minPrice, while the text reads min-max: (…, 100,
        // 10) gives "10-100".
        final String range = minPrice + "-" + maxPrice;
        ((TextView) findViewById(R.id.tv_hint)).setText("请设置价格（" + range + "金币）");
        final EditText etPrice = findViewById(R.id.et_price);
        findViewById(R.id.bt_commit).setOnClickListener(v -> {
            int price;
            try {
                price = Integer.parseInt(etPrice.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Blank, non-numeric or out-of-int input becomes -1, which fails the range check
                // whenever minPrice is not negative.
                price = -1;
            }
            // Both bounds are inclusive: with 10-100, the values 10 and 100 pass, and 9 and 101
            // don't.
            if (price < minPrice || price > maxPrice) {
                ToastUtil.showShortToastCenter("请输入" + range + "之间的价格");
                return;
            }
            // The dialog is dismissed before the callback, so the callback can show other UI.
            dismiss();
            commitLisener.commit(price);
        });
    }
}
