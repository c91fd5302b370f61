/*
 * Parses the string returned by the Alipay payment call into its resultStatus and result values.
 * Other keys such as memo are skipped. An empty or null input leaves both values null.
 */
package com.privira.pts.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：PayTask.pay 返回的字符串，形如 resultStatus={9000};memo={...};result={...}，
 * 各项以 ";" 分隔，每项为 key={value}。
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;

		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			// "resultStatus={" cannot match the "result={" test, so the two keys never clash; for
			// example, "resultStatus={abc}" yields "abc".
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Only one closing brace is stripped, and only when present, so "result={x" yields "x".
		int end = content.endsWith("}") ? content.length() - 1 : content.length();
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
