/*
 * Lets the user edit a personal signature and returns it to the calling screen. onCreate binds the
 * views, attaches a counter watcher in initViews, then puts the incoming "signature" extra into
 * the field. Tapping the right title action returns the trimmed text under "content" with
 * RESULT_OK and closes the screen.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.bm.core.util.ToastUtil;
import com.gallavex.bjsubway.R;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.add_content)
    EditText editText;

    @BindView(R.id.tv_num)
    TextView hasnum;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.st_signature);
        // The unbinder is stored in the inherited field.
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.personal_ac_color);
        // The watcher is attached before setText below, so the initial text already updates the
        // remaining-count label.
        initViews();
        setTitleName("个人签名");
        tvRight.setTextColor(getResources().getColor(R.color.txt_seekbar_color));
        setRightName("完成");

        // If the extra is absent this is null, and setText(null) leaves the field empty.
        String signature = getIntent().getStringExtra("signature");

        editText.setText(signature);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown and the result is returned without any validation; empty text
                // returns an empty string.
                ToastUtil.showMsg("保存成功");
                String content = editText.getText().toString().trim();
                Intent intent=new Intent();
                intent.putExtra("content",content);

                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    private void initViews() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is 30 minus the current length; for example, 12 characters typed
                // shows "还可输入18字".
                int num = 30 - editText.getText().toString().length();
                hasnum.setText("还可输入" + num + "字");
            }
        });
    }
}
