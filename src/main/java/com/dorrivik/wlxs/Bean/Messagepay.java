/*
 * Immutable message holder built only through getInstance, which returns a new instance on each
 * call.
 */
package com.dorrivik.wlxs.Bean;

public class Messagepay {

    public final String message;

    public static Messagepay getInstance(String message) {
        return new Messagepay(message);
    }

    private Messagepay(String message) {
        this.message = message;
    }
}
