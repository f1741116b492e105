package com.nutaku.game.sdk.osapi;

import com.nutaku.game.sdk.NutakuSdk;
import com.nutaku.game.sdk.osapi.model.NutakuPayment;
import com.nutaku.game.sdk.osapi.model.NutakuPaymentItem;
import com.nutaku.game.sdk.osapi.model.NutakuPerson;
import com.nutaku.game.sdk.osapi.payment.NutakuPaymentResponse;
import com.nutaku.game.sdk.osapi.people.NutakuPeopleResponse;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Nutaku SDK's API requests, answered by the sandbox: the signed-in user's
 * profile, and payments, which it keeps.
 */
public class NutakuApi {
    public static final List<NutakuPayment> payments = new CopyOnWriteArrayList<>();

    public static NutakuRequest<NutakuPeopleResponse> requestProfile() {
        return new NutakuRequest<NutakuPeopleResponse>() {
            @Override
            protected NutakuPeopleResponse answer() {
                return new NutakuPeopleResponse(Collections.singletonList(new NutakuPerson(NutakuSdk.userId)));
            }
        };
    }

    public static NutakuRequest<NutakuPaymentResponse> postPayment(final NutakuPayment payment) {
        return new NutakuRequest<NutakuPaymentResponse>() {
            @Override
            protected NutakuPaymentResponse answer() {
                NutakuPaymentItem item = payment.paymentItem;
                if (item == null || item.itemId == null || item.itemId.isEmpty() || item.unitPrice < 1) {
                    return new NutakuPaymentResponse(400, "Invalid payment item", null);
                }
                payment.paymentId = UUID.randomUUID().toString();
                payments.add(payment);
                return new NutakuPaymentResponse(200, null, payment);
            }
        };
    }
}
