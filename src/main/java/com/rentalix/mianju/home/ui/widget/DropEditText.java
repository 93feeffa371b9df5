/*
 * Builds a text field with a "▼" button beside it; the button opens a ListPopupWindow anchored to
 * the whole row, and picking row n writes values[n] into the field through setText. setAdapter
 * must be called first to give the popup its rows and the matching strings, and the adapter's rows
 * and the list are matched only by position.
 */
package com.rentalix.mianju.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A text field with a drop-down button; the drop-down shows the adapter's rows and a picked row
 * puts the matching value of the list into the field.
 */
public class DropEditText extends LinearLayout {
    private final EditText editText;
    private final ListPopupWindow popup;
    private List<String> values;

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        // Width 0 with weight 1 gives the field all the width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView drop = new TextView(context);
        drop.setText("▼");
        drop.setPadding(16, 0, 16, 0);
        addView(drop, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose position has no entry in values, or no values at all, leaves the
                // text unchanged; the popup closes either way.
                if (values != null && position < values.size()) {
                    setText(values.get(position));
                }
                popup.dismiss();
            }
        });
        drop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
    }

    public void setAdapter(BaseAdapter adapter, List<String> values) {
        this.values = values;
        popup.setAdapter(adapter);
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    public String getText() {
        return editText.getText().toString();
    }
}
