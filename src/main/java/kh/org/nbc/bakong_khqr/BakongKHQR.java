/*
 * Builds and reads Bakong KHQR payment strings. An instance holds merchant fields that come from
 * the constructors or setters. generate() validates each field through private getters that throw
 * KHQRException carrying a numeric error code. It then assembles the fields into a
 * MerchantPresentedMode, whose toString is the QR text, and returns that text with its MD5 hex
 * digest inside a KHQRResponse. The static decode() hands an existing string to
 * MerchantPresentedDecodeMode. The static verify() decodes first and then compares the last four
 * characters with the checksum BakongKHQRUtils computes over the rest. In all three entry points a
 * caught KHQRException becomes a status with code 1 and the exception's error code.
 */
package kh.org.nbc.bakong_khqr;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.AdditionalDataField;
import kh.org.nbc.bakong_khqr.model.AdditionalDataFieldTemplate;
import kh.org.nbc.bakong_khqr.model.CRCValidation;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRErrorCode;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.KHQRStatus;
import kh.org.nbc.bakong_khqr.model.KHQRType;
import kh.org.nbc.bakong_khqr.model.KHQRValidation;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformation;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformationTemplate;
import kh.org.nbc.bakong_khqr.presenter.MerchantPresentedDecodeMode;
import kh.org.nbc.bakong_khqr.presenter.MerchantPresentedMode;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

import org.jetbrains.annotations.Nullable;

public class BakongKHQR {
    private String bakongAccountID;
    /**
     * Defaults to the KHR value; a null currency passed to a constructor or setCurrency keeps
     * whatever is already here.
     */
    private String currency = KHQRCurrency.KHR.getValue();
    /**
     * Zero means no amount: getAmount then emits no amount and getQrType picks the static type, so
     * any nonzero value makes the QR dynamic.
     */
    private double amount;
    private String merchantName;
    private KHQRMerchantType KHQRMerchantType;
    private String storeLabel;
    private String terminalLabel;
    private String billNumber;

    /**
     * These four constants are written unchanged into every QR that generateMerchant builds.
     */
    private static final String PAYLOAD_FORMAT_INDICATOR = "01";
    private static final String MERCHANT_CATEGORY_CODE = "5999";
    private static final String COUNTRY_CODE = "KH";
    private static final String MERCHANT_CITY = "Phnom Penh";

    public BakongKHQR() {
    }

    /**
     * A null amount leaves the field at 0, so the result is a static QR unless setAmount supplies
     * one later.
     */
    public BakongKHQR(String bakongAccountID,@Nullable KHQRCurrency currency, Double amount, String merchantName, KHQRMerchantType KHQRMerchantType,
                      @Nullable String storeLabel,@Nullable String terminalLabel,@Nullable String billNumber) {
        this.bakongAccountID = bakongAccountID;
        if (currency != null) {
            this.currency = currency.getValue();
        }
        if (amount != null) {
            this.amount = amount;
        }
        this.merchantName = merchantName;
        this.KHQRMerchantType = KHQRMerchantType;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.billNumber = billNumber;
    }

    /**
     * Amount is not taken here and stays 0, giving a static QR unless setAmount is called before
     * generate.
     */
    public BakongKHQR(String bakongAccountID,@Nullable KHQRCurrency currency, String merchantName, KHQRMerchantType KHQRMerchantType, @Nullable String storeLabel,
                      @Nullable String terminalLabel, @Nullable String billNumber) {
        this.bakongAccountID = bakongAccountID;
        if (currency != null) {
            this.currency = currency.getValue();
        }
        this.merchantName = merchantName;
        this.KHQRMerchantType = KHQRMerchantType;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
        this.billNumber = billNumber;
    }

    /**
     * Input that is blank, or shorter than 8 characters after trimming, is rejected with error 8
     * before any decoding. Otherwise a decode failure passes its status through with valid=false.
     * After a successful decode, only the checksum comparison decides validity, and the status
     * stays the freshly built one.
     */
    public static KHQRResponse<CRCValidation> verify(String khqrCode) {
        KHQRStatus khqrStatus = new KHQRStatus();
        KHQRResponse<CRCValidation> khqrResponse = new KHQRResponse<>();
        if (!StringUtils.isBlank(khqrCode) && khqrCode.trim().length() >= 8) {
            KHQRResponse<KHQRDecodeData> khqrDecodeData = decode(khqrCode);
            CRCValidation crcValidation = new CRCValidation();
            if (khqrDecodeData.getKHQRStatus().getCode() == 0) {
                khqrResponse.setKHQRStatus(khqrStatus);
                // Trimming happens only after decode, and the substrings use the trimmed text, so
                // trailing whitespace cannot shift which four characters are taken as the
                // checksum.
                khqrCode  = khqrCode.trim();
                String checksum = khqrCode.substring(khqrCode.length() - 4);
                // Example: for "...6304A1B2" the checksum is "A1B2", and the payload is everything
                // before it, including "6304", which is what getChecksumResult is given.
                String dataPayload = khqrCode.substring(0, khqrCode.length() - 4);
                crcValidation.setValid(checksum.equals(BakongKHQRUtils.getChecksumResult(dataPayload)));

            } else {
                khqrResponse.setKHQRStatus(khqrDecodeData.getKHQRStatus());
                crcValidation.setValid(false);
            }
            khqrResponse.setData(crcValidation);
        } else {
            setStatusInvalidQr(khqrStatus, khqrResponse);
        }
        return khqrResponse;
    }

    /**
     * Status code 1 with error code 8, and the message for 8 looked up from
     * KHQRErrorCode.errorCodeMap.
     */
    private static void setStatusInvalidQr(KHQRStatus khqrStatus, KHQRResponse<CRCValidation> khqrResponse) {
        khqrStatus.setErrorCode(8);
        khqrStatus.setCode(1);
        khqrStatus.setMessage(KHQRErrorCode.errorCodeMap.get(8));
        khqrResponse.setKHQRStatus(khqrStatus);
    }

    public void setBakongAccountID(@Nullable String bakongAccountID) {
        this.bakongAccountID = bakongAccountID;
    }

    /**
     * Computed at generation time from the current amount, so a setAmount call after construction
     * changes the type. Only exactly 0 counts as static.
     */
    private String getQrType() {
        if (amount == 0) {
            return KHQRType.STATIC.getType();
        }
        return KHQRType.DYNAMIC.getType();
    }

    public void setCurrency(@Nullable KHQRCurrency khqrCurrency) {
        if (khqrCurrency != null) {
            this.currency = khqrCurrency.getValue();
        }
    }

    /**
     * Null is ignored rather than resetting the amount to 0.
     */
    public void setAmount(@Nullable Double amount) {
        if (amount != null) {
            this.amount = amount;
        }
    }

    /**
     * Validation runs before the zero check, so an invalid amount fails with error 4 instead of
     * producing a static QR. It is written in plain digits: 1500 becomes "1500.0", 1e7 "10000000".
     */
    private String getAmount() throws KHQRException {
        if (KHQRValidation.isAmountInvalid(amount)) {
            KHQRException.throwCustomerException(4);
        }
        if (amount == 0) {
            return null;
        }
        return BigDecimal.valueOf(amount).toPlainString();
    }

    public void setMerchantName(@Nullable String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * The emptiness check comes first, so an empty name reports error 2 and never reaches the
     * length check for error 7.
     */
    private String getMerchantName() throws KHQRException {
        if (KHQRValidation.isMerchantNameEmpty(merchantName)) {
            KHQRException.throwCustomerException(2);
        } else if (KHQRValidation.isMerchantNameLengthInvalid(merchantName)){
            KHQRException.throwCustomerException(7);
        }
        return merchantName;
    }

    public void setKHQRMerchantType(KHQRMerchantType KHQRMerchantType) {
        this.KHQRMerchantType = KHQRMerchantType;
    }

    /**
     * Error 5 when no merchant type is set; the type's getType value later becomes the tag of the
     * account information.
     */
    private KHQRMerchantType getKHQRMerchantType() throws KHQRException {
        if (KHQRValidation.isMerchantTypeIsEmpty(this.KHQRMerchantType)) {
            KHQRException.throwCustomerException(5);
        }
        return KHQRMerchantType;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    /**
     * Store label is optional: an empty value yields null so no label is emitted, a valid one is
     * returned as is, and one that fails the length check throws error 11.
     */
    public String getStoreLabel() throws KHQRException {
        if(KHQRValidation.isStoreLabelIsNotEmpty(this.storeLabel)) {
            if(!KHQRValidation.isStoreLabelLengthInvalid(this.storeLabel)) {
                return this.storeLabel;
            } else {
                KHQRException.throwCustomerException(11);

            }
        }
        return null;
    }

    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    /**
     * Same optional pattern as the store label, with error 12 for a length failure.
     */
    public String getTerminalLabel() throws KHQRException{
        if(KHQRValidation.isTerminalLabelIsNotEmpty(this.terminalLabel)) {
            if(!KHQRValidation.isTerminalLabelLengthInvalid(this.terminalLabel)) {
                return  this.terminalLabel;
            } else {
                KHQRException.throwCustomerException(12);
            }
        }
        return null;
    }

    /**
     * Same optional pattern, with error 10 for a length failure.
     */
    public String getBillNumber() throws KHQRException {
        if(KHQRValidation.isBillNumberIsNotEmpty(billNumber)) {
            if(!KHQRValidation.isBillNumberLengthInvalid(billNumber)) {
                return billNumber;
            } else {
                KHQRException.throwCustomerException(10);

            }
        }
        return null;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * Account ID checks run in a fixed order (empty 1, length 6, format 3), and only the first
     * failure is reported. The merchant type is read last, so error 5 only appears once the
     * account ID passes.
     */
    private MerchantAccountInformationTemplate getMerchantAccountInformation() throws KHQRException {
        if(KHQRValidation.isAccountIdIsEmpty(bakongAccountID)) {
            KHQRException.throwCustomerException(1);
        } else if (KHQRValidation.isAccountIdLengthInvalid(bakongAccountID)) {
            KHQRException.throwCustomerException(6);
        } else if (KHQRValidation.isAccountIdInvalidFormat(bakongAccountID)) {
            KHQRException.throwCustomerException(3);
        }
        MerchantAccountInformation merchantAccountInformationValue = new MerchantAccountInformation();
        merchantAccountInformationValue.setGloballyUniqueIdentifier(bakongAccountID);
        MerchantAccountInformationTemplate merchantAccountInformation = new MerchantAccountInformationTemplate();
        merchantAccountInformation.setValue(merchantAccountInformationValue);
        merchantAccountInformation.setTag(getKHQRMerchantType().getType());

        return merchantAccountInformation;
    }

    /**
     * Labels are validated in the order terminal, store, bill. When several are invalid, the
     * terminal label's error 12 is the one reported.
     */
    private AdditionalDataFieldTemplate getAdditionalDataField() throws KHQRException {
        AdditionalDataField additionalDataField = new AdditionalDataField();
        additionalDataField.setTerminalLabel(getTerminalLabel());
        additionalDataField.setStoreLabel(getStoreLabel());
        additionalDataField.setBillNumber(getBillNumber());
        AdditionalDataFieldTemplate additionalDataFieldTemplate = new AdditionalDataFieldTemplate();
        additionalDataFieldTemplate.setValue(additionalDataField);
        return additionalDataFieldTemplate;
    }

    /**
     * On a KHQRException, data stays unset and the status carries code 1 plus the exception's
     * error code and message. On success the status is left as constructed.
     */
    public KHQRResponse<KHQRData> generate() {
        KHQRResponse<KHQRData> khqrResponse = new KHQRResponse<>();
        KHQRStatus khqrStatus = new KHQRStatus();
        try {
            KHQRData khqrData = new KHQRData();
            String qr = generateMerchant();
            khqrData.setQr(qr);
            khqrData.setMd5(hashTextToMd5(qr));
            khqrResponse.setData(khqrData);
        } catch (KHQRException exception) {
            khqrStatus.setCode(1);
            khqrStatus.setErrorCode(exception.getErrorCode());
            khqrStatus.setMessage(exception.getMessage());
        }
        khqrResponse.setKHQRStatus(khqrStatus);
        return khqrResponse;
    }

    /**
     * Hashes the QR bytes in the platform default charset. The BigInteger with signum 1 reads the
     * digest as positive, and toString(16) drops leading zeros. The loop restores them, so a
     * digest starting with byte 0x0a comes out as "0a..." at 32 characters instead of "a..." at
     * 31. Returns null if MD5 is unavailable.
     */
    private String hashTextToMd5(String qr) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(qr.getBytes());
            byte[] digest = messageDigest.digest();
            BigInteger bigInt = new BigInteger(1,digest);
            StringBuilder hashText = new StringBuilder(bigInt.toString(16));
            while (hashText.length() < 32) {
                hashText.insert(0, "0");
            }
            return hashText.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The getters are called in a fixed order, and that order decides which error surfaces first:
     * account ID and merchant type, then name, then amount, then the additional data fields.
     * Because getAmount runs before getQrType, an invalid amount throws error 4 before any QR type
     * is chosen.
     */
    private String generateMerchant() throws KHQRException {
        MerchantPresentedMode merchantPresentedMode = new MerchantPresentedMode();
        merchantPresentedMode.addMerchantAccountInformation(getMerchantAccountInformation());
        merchantPresentedMode.setMerchantName(getMerchantName());
        merchantPresentedMode.setTransactionAmount(getAmount());
        merchantPresentedMode.setTransactionCurrency(currency);
        merchantPresentedMode.setMerchantCity(MERCHANT_CITY);
        merchantPresentedMode.setCountryCode(COUNTRY_CODE);
        merchantPresentedMode.setPayloadFormatIndicator(PAYLOAD_FORMAT_INDICATOR);
        merchantPresentedMode.setPointOfInitiationMethod(getQrType());
        merchantPresentedMode.setMerchantCategoryCode(MERCHANT_CATEGORY_CODE);
        merchantPresentedMode.setAdditionalDataField(getAdditionalDataField());
        return merchantPresentedMode.toString();
    }

    /**
     * Applies the same blank and minimum-length guard as verify, but passes the untrimmed string
     * to the decoder.
     */
    public static KHQRResponse<KHQRDecodeData> decode(String qr) {

        KHQRResponse<KHQRDecodeData> khqrResponse = new KHQRResponse<>();
        KHQRStatus khqrStatus = new KHQRStatus();
        if (!StringUtils.isBlank(qr) && qr.trim().length() >= 8) {
            try {
                MerchantPresentedDecodeMode merchantPresentedDecodeMode = new MerchantPresentedDecodeMode();
                // Any KHQRException raised while parsing becomes status code 1 with that
                // exception's error code and message; no data is set in that case.
                KHQRDecodeData khqrDecodeData = merchantPresentedDecodeMode.decode(qr);
                khqrResponse.setKHQRStatus(khqrStatus);
                khqrResponse.setData(khqrDecodeData);
            } catch (KHQRException e) {
                khqrStatus.setCode(1);
                khqrStatus.setErrorCode(e.getErrorCode());
                khqrStatus.setMessage(e.getMessage());
                khqrResponse.setKHQRStatus(khqrStatus);
            }
        } else {
            setInvalidQrData(khqrResponse, khqrStatus);
        }

        return khqrResponse;
    }

    /**
     * Sets the same error-8 status as setStatusInvalidQr, but for a response typed on
     * KHQRDecodeData.
     */
    private static void setInvalidQrData(KHQRResponse<KHQRDecodeData> khqrResponse, KHQRStatus khqrStatus) {
        khqrStatus.setErrorCode(8);
        khqrStatus.setCode(1);
        khqrStatus.setMessage(KHQRErrorCode.errorCodeMap.get(8));
        khqrResponse.setKHQRStatus(khqrStatus);
    }

    @Override
    public String toString() {
        // Prints every instance field with its current raw value, including an amount of 0.0 when
        // none was set.
        return "kh.org.nbc.bakong_khqr.BakongKHQR{" +
                "bakongAccountID='" + bakongAccountID + '\'' +
                ", currency='" + currency + '\'' +
                ", amount=" + amount +
                ", merchantName='" + merchantName + '\'' +
                ", KHQRMerchantType=" + KHQRMerchantType +
                ", storeLabel='" + storeLabel + '\'' +
                ", terminalLabel='" + terminalLabel + '\'' +
                ", billNumber='" + billNumber + '\'' +
                '}';
    }
}
