/*
 * Fixed message table for the error codes that KHQRException and KHQRStatus carry. Codes 1 to 7
 * and 10 to 12 are for generation checks and code 8 is for decoding; there is no code 9.
 */
package kh.org.nbc.bakong_khqr.model;

import java.util.HashMap;
import java.util.Map;

public class KHQRErrorCode {
    /**
     * Filled once in the static block; a lookup of a code it lacks returns null.
     */
    public static final Map<Integer, String> errorCodeMap = new HashMap<>();

    static {
        errorCodeMap.put(1, "Bakong account ID must not be empty");
        errorCodeMap.put(2, "Merchant name must not be empty");
        errorCodeMap.put(3, "Bakong account ID must have the form name@bank");
        errorCodeMap.put(4, "Amount must not be negative");
        errorCodeMap.put(5, "Merchant type must not be empty");
        errorCodeMap.put(6, "Bakong account ID must not be longer than 32 characters");
        errorCodeMap.put(7, "Merchant name must not be longer than 25 characters");
        // The decoder reports every layout failure with this single code.
        errorCodeMap.put(8, "KHQR is invalid");
        errorCodeMap.put(10, "Bill number must not be longer than 25 characters");
        errorCodeMap.put(11, "Store label must not be longer than 25 characters");
        errorCodeMap.put(12, "Terminal label must not be longer than 25 characters");
    }
}
