// Stand-in for the Umeng push SDK (its service can't be reached here): the answer to a push switch.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
