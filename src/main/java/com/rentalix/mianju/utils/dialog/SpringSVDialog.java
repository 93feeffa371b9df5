/*
 * Builds a titleless dialog whose only content is a ListView fed by a SimpleAdapter, which puts
 * each map's "name" value into the platform's one-line row. A tap closes the dialog first and then
 * passes the row's position to SpringSvClick, so position 2 is the third map of hgList.
 */
package com.rentalix.mianju.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the entries of hgList (each shown by its "name") and hands back the one tapped.
 */
public class SpringSVDialog extends Dialog {

    public interface SpringSvClick {
        void click(int position);
    }

    public SpringSVDialog(Context context, final SpringSvClick springSvClick, List<HashMap<String, String>> hgList) {
        super(context);
        // The window feature has to be requested before setContentView, or the platform refuses
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView lv = new ListView(context);
        lv.setAdapter(new SimpleAdapter(context, hgList, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        lv.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            springSvClick.click(position);
        });
        setContentView(lv);
    }
}
