// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseReq (not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat through IWXAPI.sendReq. */
public abstract class BaseReq {
}
