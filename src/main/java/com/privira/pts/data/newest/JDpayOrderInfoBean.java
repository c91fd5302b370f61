/*
 * Holds the order fields of a pay request: merchant number and remark; trade number, name,
 * description, time, amount and currency; the success, fail and notify callback URLs; a merchant
 * signature; and a token. Each is a plain string with a getter and a setter. No value is checked
 * or converted here, so tradeAmount and tradeTime keep whatever text was set.
 */
package com.privira.pts.data.newest;

public class JDpayOrderInfoBean extends ResultBean {
    /**
     * serverPayUrl can be set but not read back through this class.
     */
    String serverPayUrl;
    String version;
    String merchantNum;
    String merchantRemark;
    String tradeNum;
    String tradeName;
    String tradeDescription;
    String tradeTime;
    /**
     * tradeAmount is text, not a number; any parsing or format check belongs to the caller.
     */
    String tradeAmount;
    String currency;
    String successCallbackUrl;
    String failCallbackUrl;
    String notifyUrl;
    /**
     * merchantSign is stored as given. Nothing here computes or checks it, so it keeps its set
     * value even if other fields are changed later.
     */
    String merchantSign;
    String token;

    public void setServerPayUrl(String serverPayUrl) {
        this.serverPayUrl = serverPayUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public void setMerchantRemark(String merchantRemark) {
        this.merchantRemark = merchantRemark;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSuccessCallbackUrl() {
        return successCallbackUrl;
    }

    public void setSuccessCallbackUrl(String successCallbackUrl) {
        this.successCallbackUrl = successCallbackUrl;
    }

    public String getFailCallbackUrl() {
        return failCallbackUrl;
    }

    public void setFailCallbackUrl(String failCallbackUrl) {
        this.failCallbackUrl = failCallbackUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getMerchantSign() {
        return merchantSign;
    }

    public void setMerchantSign(String merchantSign) {
        this.merchantSign = merchantSign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
