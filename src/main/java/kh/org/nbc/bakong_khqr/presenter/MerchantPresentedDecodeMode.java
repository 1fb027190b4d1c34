/*
 * Reads a merchant-presented mode payload into a KHQRDecodeData by reversing the builder's layout.
 * decode trims the input, then splits the top level into an ID-to-value map with readFields. It
 * then runs readFields again on the values of the nested templates 29 or 30 and 62. It copies the
 * known IDs into the result. Any layout fault, at either level, ends the decode with KHQRException
 * code 8.
 */
package kh.org.nbc.bakong_khqr.presenter;

import java.util.HashMap;
import java.util.Map;

import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;

/**
 * Reads a merchant-presented mode payload back into its fields. It checks the layout only, not
 * the checksum; IDs it does not know are passed over.
 */
public class MerchantPresentedDecodeMode {

    public KHQRDecodeData decode(String qr) throws KHQRException {
        // Trimming lets trailing spaces or a newline through; without it, they would be read as
        // the start of another field and fail the layout check.
        Map<String, String> fields = readFields(qr.trim());
        KHQRDecodeData khqrDecodeData = new KHQRDecodeData();
        khqrDecodeData.setPayloadFormatIndicator(fields.get("00"));
        khqrDecodeData.setPointOfInitiationMethod(fields.get("01"));
        // Both tags are checked and neither loop pass breaks early, so if both are present the
        // later one, 30, overwrites the earlier.
        for (KHQRMerchantType merchantType : KHQRMerchantType.values()) {
            String merchantAccountInformation = fields.get(merchantType.getType());
            if (merchantAccountInformation != null) {
                khqrDecodeData.setMerchantType(merchantType);
                // The nested value is parsed with the same rules, so a malformed template also
                // throws code 8.
                khqrDecodeData.setBakongAccountID(readFields(merchantAccountInformation).get("00"));
            }
        }
        khqrDecodeData.setMerchantCategoryCode(fields.get("52"));
        khqrDecodeData.setTransactionCurrency(fields.get("53"));
        khqrDecodeData.setTransactionAmount(fields.get("54"));
        khqrDecodeData.setCountryCode(fields.get("58"));
        khqrDecodeData.setMerchantName(fields.get("59"));
        khqrDecodeData.setMerchantCity(fields.get("60"));
        // The guard is needed because readFields would throw NullPointerException on the null that
        // get returns for a missing ID.
        if (fields.containsKey("62")) {
            Map<String, String> additionalData = readFields(fields.get("62"));
            khqrDecodeData.setBillNumber(additionalData.get("01"));
            khqrDecodeData.setStoreLabel(additionalData.get("03"));
            khqrDecodeData.setTerminalLabel(additionalData.get("07"));
        }
        // Kept as text only; matching it to the content is left to verify.
        khqrDecodeData.setCrc(fields.get("63"));
        return khqrDecodeData;
    }

    /**
     * Splits text into fields by ID: each a 2-digit ID, a 2-digit length and that many characters.
     */
    private static Map<String, String> readFields(String text) throws KHQRException {
        // Walks the text field by field; the map keeps the last value when an ID repeats.
        Map<String, String> fields = new HashMap<>();
        int index = 0;
        while (index < text.length()) {
            int valueStart = index + 4;
            // The bound check must come first, because the || short-circuits and substring would
            // throw StringIndexOutOfBoundsException past the end. Only the length digits are
            // checked, not the ID. For "0002010", the first field ends at index 6, valueStart
            // becomes 10, which is greater than 7, so the input fails; "59AB" fails the digit
            // check.
            if (valueStart > text.length() || !text.substring(index + 2, valueStart).matches("\\d\\d")) {
                // This call always throws, so the lines below never run on bad input.
                KHQRException.throwCustomerException(8);
            }
            // Two digits give a length from 0 to 99; "00" stores an empty value.
            int valueEnd = valueStart + Integer.parseInt(text.substring(index + 2, valueStart));
            // Catches a declared length that runs past the end: in the first 40 characters of the
            // individual test QR, field 52 starts at index 35 and declares 4 characters from index
            // 39, so valueEnd 43 exceeds 40.
            if (valueEnd > text.length()) {
                KHQRException.throwCustomerException(8);
            }
            fields.put(text.substring(index, index + 2), text.substring(valueStart, valueEnd));
            // The loop ends cleanly only when the fields fill the text exactly; a leftover of 1 to
            // 3 characters fails the check above.
            index = valueEnd;
        }
        return fields;
    }
}
