package com.nutaku.game.sdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Nutaku SDK's payment events: the sandbox's transaction dialog tells these
 * listeners how a payment ended.
 */
public class NutakuEventPayment {
    public static final List<PaymentEventListener> listeners = new CopyOnWriteArrayList<>();

    public interface PaymentEventListener {
        void onCancelPayment(Map<String, Object> map);

        void onCompletePayment(Map<String, Object> map);

        void onCreatePayment();

        void onDestroyPayment();

        void onErrorPayment(Exception e);
    }

    public static void addEventListener(PaymentEventListener listener) {
        listeners.add(listener);
    }

    public static void removeEventListener(PaymentEventListener listener) {
        listeners.remove(listener);
    }
}
