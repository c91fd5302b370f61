// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order through Alipay. There is no Alipay client or account on this machine, so no payment
 * is made: pay answers at once with the result string of a payment the user cancelled, in the form
 * resultStatus={code};memo={text};result={text}, status 6001 and memo and result empty.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={};result={}";
    }
}
