/*
 * Reacts to a failed server result: a null result shows a network-error toast. Error code "101"
 * opens the login screen, posts a close-all-volunteer-pages event and finishes the activity. Any
 * other code toasts the server's message.
 */
package com.bm.core.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bm.core.data.RxBus;
import com.gallavex.bjsubway.activity.LoginActivity;
import com.gallavex.bjsubway.bean.CloseAllVolunteerPageEvent;
import com.gallavex.bjsubway.model.CommonModel;

public class ErrorMessageUtils {

    public static void execute(CommonModel result, Activity activity) {
        if (result == null) {
            Toast.makeText(activity, "网络错误,请重试", Toast.LENGTH_SHORT).show();
            return;

        }
        // Comparing from the literal side means a null code goes to the toast branch instead of
        // throwing.
        if ("101".equals(result.getErrorCodeS())) {
            if (activity != null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                RxBus.getDefault().post(new CloseAllVolunteerPageEvent());
                activity.finish();
            }
        } else {
            Toast.makeText(activity, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
