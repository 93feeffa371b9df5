/*
 * Edits one text value, a signature or one of two nicknames chosen by the "type" extra, and
 * returns it to the caller through setResult. initView reads the extras, picks a hint and a byte
 * limit, pre-fills the field and installs memotxInputFilter, which measures text in GB18030 bytes,
 * blocks input past the limit and keeps the tvMaxLength counter current. right_1_click checks the
 * text and picks a result code from type. etInput and tvMaxLength are filled by ButterKnife.bind
 * in onCreate and must be bound before initView touches them.
 */
package com.rentalix.mianju.golden_house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.utils.StringUtil;

import java.io.UnsupportedEncodingException;

//金屋-修改签名，修改昵称
public class SetAutographActivity extends MichatBaseActivity {
    /**
     * Text from the "memotext" extra; right_1_click compares against it so that an unchanged value
     * is not returned.
     */
    String memotext = "";

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_maxLength)
    TextView tvMaxLength;
    int type = 1;//1 浪漫签名  2自己昵称 3对方昵称
    /**
     * Limit in GB18030 bytes, not characters; it stays 0 for any type other than 1, 2 or 3, and
     * the filter then rejects every non-empty insert.
     */
    int maxLens = 0;
    String titleText = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setmemotext;
    }

    @Override
    protected String getBarTitle() {
        return titleText;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.title_bg), true);
        // getExtras() is null when the intent carries no extras, so the caller must supply both
        // keys; a missing "type" reads as 0.
        memotext = this.getIntent().getExtras().getString("memotext");
        type = this.getIntent().getExtras().getInt("type");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText(getResourceString(R.string.ok), R.color.personal_recycler);
        titleBar.setTitleBarBackColor(R.color.title_bg);
        titleBar.setTitleBarCall(this);

        switch (type) {
            case 1:
                titleText = "浪漫签名";
                etInput.setHint("请输入浪漫签名");
                maxLens = 72;
                break;
            case 2:
                titleText = "我的昵称";
                titleBar.setCenterText("我的昵称");
                etInput.setHint("请输入昵称");
                maxLens = 20;
                break;
            case 3:
                titleText = "对方昵称";
                etInput.setHint("请输入昵称");
                maxLens = 20;
                break;
        }

        if (!StringUtil.isEmpty(memotext)) {
            etInput.setText(memotext);
            etInput.setSelection(memotext.length());
        } else {
            etInput.setText("");
            etInput.setSelection(0);
        }
        // Counted with the same encoding as the filter so the first counter text agrees with later
        // updates, e.g. "ab你" gives 4; if the encoding is unavailable it shows 0.
        int destLen = 0;
        try {
            destLen = etInput.getText().toString()
                    .getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(destLen + "/" + maxLens);
        // Installed after the pre-fill, so the initial memotext is not checked against maxLens.
        etInput.setFilters(new InputFilter[]{memotxInputFilter});
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter measures dest before the edit lands, so when the field becomes empty
                // the counter is set to 0 here.
                if (StringUtil.isEmpty(etInput.getText().toString())) {
                    tvMaxLength.setText("0/" + maxLens);
                }
            }
        });
    }

    @Override
    public void right_1_click() {
        // Empty text shows a toast and stays open; unchanged text finishes without setting a
        // result; changed text is returned under code 113, 114 or 115 for type 1, 2 or 3.
        // super.right_1_click() runs in every case.
        if (StringUtil.isEmpty(etInput.getText().toString())) {
            Toast.makeText(this, "填写内容不可为空", Toast.LENGTH_LONG).show();
        } else {
            if (etInput.getText().toString().equals(memotext))
                finish();
            else {
                Intent intent = new Intent(this, GHSetActivity.class);
                intent.putExtra("memotext", etInput.getText().toString());
                if (type == 1)
                    setResult(113, intent);
                else if (type == 2)
                    setResult(114, intent);
                else if (type == 3)
                    setResult(115, intent);

                finish();
            }
        }
        super.right_1_click();
    }

    @Override
    public void left_1_click(boolean backable) {
        super.left_1_click(backable);
    }

    InputFilter memotxInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {// 这里的source参数就是输入框输入的字符
            // 或者输入框里面的字符串然后点击粘贴出现的内容
            try {

                int destLen = dest.toString().getBytes("GB18030").length;// 获得dest的长度，一个英文，一个数字，一个标点，都占一个长度
                int sourceLen = source.toString().getBytes("GB18030").length;// 获得source的长度，
                // 中文占2个长度，英文，标点，数字，就占一个长度

                if (destLen + sourceLen > maxLens) {// 超出最大长度时不允许输入
                    // The whole insert is dropped, not just the overflow: with maxLens 20 and 19
                    // bytes present, one Chinese character (2 bytes) gives 21 > 20 and nothing is
                    // inserted.
                    source = "";
                } else {
                    tvMaxLength.setText(destLen + sourceLen + "/" + maxLens);
                    // An empty source with a non-empty range is a deletion; it is accepted as is,
                    // so the whole selected range is removed.
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return null;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // While the encoding is unavailable every insert is dropped.
                source = "";
            }

            return source;

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills etInput and tvMaxLength from the layout through the binding class.
        ButterKnife.bind(this);
    }
}
