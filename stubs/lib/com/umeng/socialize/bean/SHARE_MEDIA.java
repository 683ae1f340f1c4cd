// Stand-in for the Umeng share SDK (its platforms can't be reached here): the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
