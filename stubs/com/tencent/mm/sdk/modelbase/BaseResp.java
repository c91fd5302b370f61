// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp (not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: errCode 0 is success, any other code is not. getType 5 is a payment. */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
