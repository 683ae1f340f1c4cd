/*
 * Shows a short toast for a result: a fixed network message when the model is null, otherwise its
 * ErrorMsg unless the code is "101".
 */
package com.gallavex.bjsubway.model;

import android.app.Activity;
import android.widget.Toast;

public class ErrorMessageUtils {
    public static void execute(CommonModel commonModel, Activity context) {
        if (commonModel == null) {
            Toast.makeText(context, "网络错误,请重试", Toast.LENGTH_SHORT).show();
        } else {
            // Calling equals on the literal keeps a null error code from throwing; such a model
            // still shows its ErrorMsg.
            if (!"101".equals(commonModel.getErrorCodeS()))
                Toast.makeText(context, commonModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
