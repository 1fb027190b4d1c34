/*
 * Command-line demo of the public BakongKHQR calls. With two or more arguments it builds an
 * individual KHQR from them and prints its status, payload and md5. With one argument it treats
 * that argument as an existing payload. Either way the payload is then verified and decoded, and
 * the status of each step is printed.
 */
import kh.org.nbc.bakong_khqr.BakongKHQR;
import kh.org.nbc.bakong_khqr.model.CRCValidation;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.KHQRStatus;

/**
 * With ACCOUNT_ID MERCHANT_NAME [AMOUNT [KHR|USD]] it generates an individual KHQR, then verifies
 * and decodes it; with one KHQR string it verifies and decodes that.
 */
public class KHQRExample {
    public static void main(String[] args) {
        String qr = args[0];
        if (args.length >= 2) {
            // The amount and currency are optional and passed as null when absent; Double.valueOf
            // throws NumberFormatException on non-numeric text.
            Double amount = args.length > 2 ? Double.valueOf(args[2]) : null;
            // Enum valueOf accepts only the exact names KHR or USD and throws
            // IllegalArgumentException for anything else.
            KHQRCurrency currency = args.length > 3 ? KHQRCurrency.valueOf(args[3]) : null;
            BakongKHQR bakongKHQR = new BakongKHQR(args[0], currency, amount, args[1], KHQRMerchantType.INDIVIDUAL,
                    null, null, null);
            KHQRResponse<KHQRData> generated = bakongKHQR.generate();
            printStatus("generate", generated.getKHQRStatus());
            // A failed generate leaves data null, as the tests expect, so the run stops here after
            // the status has been printed.
            if (generated.getData() == null) {
                return;
            }
            // The generated payload replaces args[0], which held the account ID, so verify and
            // decode work on the new QR.
            qr = generated.getData().getQr();
            System.out.println("qr: " + qr);
            System.out.println("md5: " + generated.getData().getMd5());
        }
        KHQRResponse<CRCValidation> verified = BakongKHQR.verify(qr);
        printStatus("verify", verified.getKHQRStatus());
        // Data is checked before use so that a response without a result does not throw.
        if (verified.getData() != null) {
            System.out.println("valid: " + verified.getData().isValid());
        }
        KHQRResponse<KHQRDecodeData> decoded = BakongKHQR.decode(qr);
        printStatus("decode", decoded.getKHQRStatus());
        KHQRDecodeData data = decoded.getData();
        if (data != null) {
            // Fields the QR lacks are null and print as the word null through string
            // concatenation.
            System.out.println("decoded: format " + data.getPayloadFormatIndicator()
                    + ", initiation " + data.getPointOfInitiationMethod()
                    + ", type " + data.getMerchantType()
                    + ", account " + data.getBakongAccountID()
                    + ", category " + data.getMerchantCategoryCode()
                    + ", currency " + data.getTransactionCurrency()
                    + ", amount " + data.getTransactionAmount()
                    + ", country " + data.getCountryCode()
                    + ", name " + data.getMerchantName()
                    + ", city " + data.getMerchantCity()
                    + ", bill " + data.getBillNumber()
                    + ", store " + data.getStoreLabel()
                    + ", terminal " + data.getTerminalLabel()
                    + ", crc " + data.getCrc());
        }
    }

    private static void printStatus(String job, KHQRStatus status) {
        System.out.println(job + " status: code " + status.getCode() + ", error code " + status.getErrorCode()
                + ", message " + status.getMessage());
    }
}
