/*
 * Copies three keys out of the Alipay result map; a missing key leaves its field null, and a null
 * map makes the constructor throw NullPointerException.
 */
package com.obledor.mall.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * The map Alipay's payV2 returns: resultStatus ("9000" is success), result and memo.
 */
public class PayResult implements Serializable {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // Compared as a string, so success means resultStatus equals "9000" exactly.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
