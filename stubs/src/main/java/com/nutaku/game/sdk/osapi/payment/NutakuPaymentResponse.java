package com.nutaku.game.sdk.osapi.payment;

import com.nutaku.game.sdk.osapi.model.NutakuPayment;

/**
 * Stand-in for the Nutaku sandbox's answer to a posted payment.
 */
public class NutakuPaymentResponse {
    private final int responseCode;
    private final String errorMessage;
    private final NutakuPayment payment;

    public NutakuPaymentResponse(int responseCode, String errorMessage, NutakuPayment payment) {
        this.responseCode = responseCode;
        this.errorMessage = errorMessage;
        this.payment = payment;
    }

    public boolean isSuccess() {
        return responseCode == 200;
    }

    public NutakuPayment getPayment() {
        return payment;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
