/*
 * Lets the user type a code by hand and returns it to the calling activity. The base class sees
 * every click first; only the OK button finishes the screen, with RESULT_OK and the typed text.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

/**
 * 扫一扫。相机取景识别码需要设备相机，这里以手动输入代替：
 * 确定后以 RESULT_OK 返回 extra "result"（输入的文字，可为空），返回键则为 RESULT_CANCELED。
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_capture);
        initStateBar(R.color.sys_bar_background);
        setTitleName("扫一扫");
        // Makes this activity the OK button's listener, so its taps arrive in onClick below.
        findViewById(R.id.btn_capture_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_capture_ok) {
            Intent data = new Intent();
            // Because of trim(), whitespace-only input comes back as an empty string; "  A1 "
            // comes back as "A1".
            data.putExtra("result", findEditTextById(R.id.et_capture_code).getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
