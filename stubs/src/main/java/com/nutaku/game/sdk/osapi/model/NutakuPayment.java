package com.nutaku.game.sdk.osapi.model;

import android.app.Activity;

import com.nutaku.game.sdk.event.NutakuEventPayment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Nutaku SDK payment. The sandbox's transaction dialog answers unpaid unless a
 * test's own call has set sandboxPays.
 */
public class NutakuPayment {
    public static volatile boolean sandboxPays = false;
    public static final List<NutakuPayment> openedDialogs = new CopyOnWriteArrayList<>();

    public String paymentId;
    public String callbackUrl;
    public String message;
    public NutakuPaymentItem paymentItem;

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaymentItem(NutakuPaymentItem paymentItem) {
        this.paymentItem = paymentItem;
    }

    public void openTransactionDialog(Activity activity) {
        final boolean pays = sandboxPays;
        activity.runOnUiThread(() -> {
            for (NutakuEventPayment.PaymentEventListener listener : NutakuEventPayment.listeners) {
                if (pays) {
                    listener.onCompletePayment(Collections.singletonMap("__RESULT", (Object) paymentId));
                } else {
                    listener.onCancelPayment(Collections.emptyMap());
                }
            }
        });
        openedDialogs.add(this);
    }
}
