// Stand-in for the Umeng push SDK (its service can't be reached here): the app's handler of pushed messages.
// Nothing delivers one here: the push service would hand each custom message to dealWithCustomMessage.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
