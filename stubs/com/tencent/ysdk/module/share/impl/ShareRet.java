/* Stand-in for the share SDK's share result: a is the share type. */
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
    public enum a { BBS, WXFriend, WXTimeLine }
}
