package backend;

/**
 * Plays the confirmation of Alipay or WeChat, which never comes to the stand-in: only tests mark
 * an order paid.
 */
public class PaymentService {

    public static void confirm(Backend backend, String orderNum) {
        synchronized (backend.store) {
            Wallet.settle(backend.store, backend.store.where("order", "orderNum", orderNum).get(0));
        }
    }
}
