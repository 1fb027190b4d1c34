/*
 * JUnit 5 tests that fix the behaviour of BakongKHQR's generate, verify and decode, plus the
 * checksum helper. Two hand-laid payloads act both as the expected output of generate and as input
 * to decode and verify, so any change to field order or value formatting shows up in several
 * tests. merchant() builds a fresh configuration that tests then break one field at a time, and
 * assertError and assertValid check the shape of the status.
 */
package kh.org.nbc.bakong_khqr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import kh.org.nbc.bakong_khqr.model.CRCValidation;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.KHQRStatus;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import org.junit.jupiter.api.Test;

class BakongKHQRTest {
    // Expected payloads were laid out by hand; their checksums and MD5 come from separate tools.
    private static final String INDIVIDUAL_QR = "00020101021129190015john_smith@devb5204599953031165802KH"
            + "5910John Smith6010Phnom Penh63046BFA";
    /**
     * Like the individual QR, but with 010212, tag 30 holding 0009shop@abaa, 5303840, 54061500.0
     * and 62 with 29 characters holding bill, store and terminal sub-fields.
     */
    private static final String MERCHANT_QR = "00020101021230130009shop@abaa52045999530384054061500.05802KH"
            + "5911Coffee Shop6010Phnom Penh62290106INV-420307Store 10704T-01630421BD";
    /**
     * Twenty-six letters, one past the 25-character limit; substring(1) gives exactly 25.
     */
    private static final String TOO_LONG = "abcdefghijklmnopqrstuvwxyz";

    @Test
    void generateIndividualQr() {
        // With the currency null, the expected payload still has 5303116 (KHR), as well as 5999,
        // KH and Phnom Penh, which were never passed in.
        KHQRResponse<KHQRData> response = new BakongKHQR("john_smith@devb", null, "John Smith",
                KHQRMerchantType.INDIVIDUAL, null, null, null).generate();
        assertEquals(0, response.getKHQRStatus().getCode());
        assertNull(response.getKHQRStatus().getErrorCode());
        assertEquals(INDIVIDUAL_QR, response.getData().getQr());
        assertEquals("851710edf362c4a9091f7b4739cbe1a3", response.getData().getMd5());
    }

    @Test
    void generateMerchantQrCarriesAmountCurrencyAndLabels() {
        BakongKHQR khqr = merchant();
        assertEquals(MERCHANT_QR, khqr.generate().getData().getQr());
        // 1e7 must come out as "10000000", not Double.toString's "1.0E7", while 1500.0 stays
        // "1500.0".
        khqr.setAmount(1e7);
        String qr = khqr.generate().getData().getQr();
        assertEquals("10000000", BakongKHQR.decode(qr).getData().getTransactionAmount());
    }

    @Test
    void checksumIsCrc16CcittFalse() {
        assertEquals("29B1", BakongKHQRUtils.getChecksumResult("123456789"));
    }

    @Test
    void generateReportsFirstInvalidFieldInOrder() {
        BakongKHQR khqr = merchant();
        // 26 letters, '@' and 5 letters make exactly 32 characters, at the limit.
        khqr.setBakongAccountID("abcdefghijklmnopqrstuvwxyz@abcde");
        khqr.setMerchantName(TOO_LONG.substring(1));
        khqr.setStoreLabel(TOO_LONG.substring(1));
        // Every value sits exactly at its limit, so generate must still succeed.
        assertEquals(0, khqr.generate().getKHQRStatus().getCode());
        // Each step breaks a field that is checked earlier, so its error code must take over.
        khqr.setBillNumber(TOO_LONG);
        // Read upward, the expected codes give generate's check order: account checks (1, 3, 6)
        // first, then merchant type (5), name blank (2), name length (7), amount (4), terminal
        // (12), store (11) and bill (10).
        assertError(10, khqr.generate().getKHQRStatus());
        khqr.setStoreLabel(TOO_LONG);
        assertError(11, khqr.generate().getKHQRStatus());
        khqr.setTerminalLabel(TOO_LONG);
        assertError(12, khqr.generate().getKHQRStatus());
        khqr.setAmount(-0.5);
        assertError(4, khqr.generate().getKHQRStatus());
        khqr.setMerchantName(TOO_LONG);
        assertError(7, khqr.generate().getKHQRStatus());
        khqr.setMerchantName(" ");
        assertError(2, khqr.generate().getKHQRStatus());
        khqr.setKHQRMerchantType(null);
        assertError(5, khqr.generate().getKHQRStatus());
        // These fail the name@bank rule: no '@', nothing before it, nothing after it, and two of
        // them.
        for (String accountID : new String[] {"john_smith", "@devb", "john@", "a@b@c"}) {
            khqr.setBakongAccountID(accountID);
            assertError(3, khqr.generate().getKHQRStatus());
        }
        // 33 characters with a valid form, so only the length rule fails.
        khqr.setBakongAccountID("abcdefghijklmnopqrstuvwxyz@abcdef");
        assertError(6, khqr.generate().getKHQRStatus());
        // Whitespace only counts as blank, so code 1 wins over everything else, and data is null.
        khqr.setBakongAccountID("  ");
        KHQRResponse<KHQRData> response = khqr.generate();
        assertError(1, response.getKHQRStatus());
        assertNull(response.getData());
    }

    @Test
    void decodeGivesBackGeneratedFields() {
        KHQRResponse<KHQRDecodeData> response = BakongKHQR.decode(MERCHANT_QR);
        assertEquals(0, response.getKHQRStatus().getCode());
        KHQRDecodeData data = response.getData();
        assertEquals("01", data.getPayloadFormatIndicator());
        assertEquals("12", data.getPointOfInitiationMethod());
        assertEquals(KHQRMerchantType.MERCHANT, data.getMerchantType());
        assertEquals("shop@abaa", data.getBakongAccountID());
        assertEquals("5999", data.getMerchantCategoryCode());
        assertEquals("840", data.getTransactionCurrency());
        assertEquals("1500.0", data.getTransactionAmount());
        assertEquals("KH", data.getCountryCode());
        assertEquals("Coffee Shop", data.getMerchantName());
        assertEquals("Phnom Penh", data.getMerchantCity());
        assertEquals("INV-42", data.getBillNumber());
        assertEquals("Store 1", data.getStoreLabel());
        assertEquals("T-01", data.getTerminalLabel());
        assertEquals("21BD", data.getCrc());

        data = BakongKHQR.decode(INDIVIDUAL_QR).getData();
        assertEquals(KHQRMerchantType.INDIVIDUAL, data.getMerchantType());
        assertNull(data.getTransactionAmount());
        assertNull(data.getStoreLabel());
        assertNull(data.getTerminalLabel());
    }

    @Test
    void decodeRejectsMalformedQr() {
        // Inserts ID 99 with length 03 and value "abc" before field 63; decode must skip unknown
        // IDs and ignore the now wrong checksum.
        String unknownField = INDIVIDUAL_QR.replace("6304", "9903abc6304");
        assertEquals("John Smith", BakongKHQR.decode(unknownField).getData().getMerchantName());
        // Cases: the 40-character cut ends inside field 52, "59AB" has non-digit length text, a
        // trailing "0" is too short for an ID and length, and "0002010" has the same fault after
        // its first field; empty, blank and null must also give code 8.
        String[] malformed = {INDIVIDUAL_QR.substring(0, 40), INDIVIDUAL_QR.replace("5910", "59AB"),
                INDIVIDUAL_QR + "0", "", "  ", null, "0002010"};
        for (String qr : malformed) {
            KHQRResponse<KHQRDecodeData> response = BakongKHQR.decode(qr);
            assertError(8, response.getKHQRStatus());
            assertNull(response.getData());
        }
    }

    @Test
    void verifyChecksAgainstTampering() {
        assertValid(true, BakongKHQR.verify(INDIVIDUAL_QR));
        // Trailing whitespace must be tolerated.
        assertValid(true, BakongKHQR.verify(MERCHANT_QR + " \n"));
        // A same-length change keeps the layout intact, so the status is success with valid false.
        assertValid(false, BakongKHQR.verify(INDIVIDUAL_QR.replace("Smith", "Smyth")));
        assertValid(false, BakongKHQR.verify(INDIVIDUAL_QR.replace("6BFA", "6BFB")));

        // Unlike decode, a malformed verify still returns data, with valid false.
        KHQRResponse<CRCValidation> malformed = BakongKHQR.verify(INDIVIDUAL_QR.substring(0, 40));
        assertError(8, malformed.getKHQRStatus());
        assertFalse(malformed.getData().isValid());
        KHQRResponse<CRCValidation> blank = BakongKHQR.verify(" ");
        assertError(8, blank.getKHQRStatus());
        assertError(8, BakongKHQR.verify("0002010").getKHQRStatus());
    }

    /**
     * Its generate output is MERCHANT_QR; each call returns a new object, so tests can change it
     * freely.
     */
    private static BakongKHQR merchant() {
        BakongKHQR khqr = new BakongKHQR();
        khqr.setBakongAccountID("shop@abaa");
        khqr.setMerchantName("Coffee Shop");
        khqr.setKHQRMerchantType(KHQRMerchantType.MERCHANT);
        khqr.setCurrency(KHQRCurrency.USD);
        khqr.setAmount(1500.0);
        khqr.setBillNumber("INV-42");
        khqr.setStoreLabel("Store 1");
        khqr.setTerminalLabel("T-01");
        return khqr;
    }

    /**
     * Failure means code 1, the given error code and some message.
     */
    private static void assertError(int errorCode, KHQRStatus status) {
        assertEquals(1, status.getCode());
        assertEquals(errorCode, status.getErrorCode());
        assertNotNull(status.getMessage());
    }

    /**
     * Requires a success status, so a well-formed but mismatching QR is told apart from a
     * malformed one.
     */
    private static void assertValid(boolean valid, KHQRResponse<CRCValidation> response) {
        assertEquals(0, response.getKHQRStatus().getCode());
        assertEquals(valid, response.getData().isValid());
    }
}
