package com.bm.core.widget;

import android.content.Context;

/**
 * CustomDialogOne with the arguments in (message, head, confirm text, cancel text) order. Its
 * layout holds dialog_title, title_tv, confirm_btn and cancel_btn.
 */
public class CustomDialog extends CustomDialogOne {

    public CustomDialog(Context context, int theme, int resLayout, String message, String head,
                        String confirmTitle, String cancelTitle) {
        super(context, theme, resLayout, head, message, cancelTitle, confirmTitle);
    }
}
