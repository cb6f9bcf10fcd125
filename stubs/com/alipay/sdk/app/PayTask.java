// Stand-in for Alipay's pay task (com.alipay.sdk.app), a payment service not rebuilt here: no
// payment can be made, so every order comes back unpaid (resultStatus 6001, cancelled by user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
