package com.dorrivik.wlxs.Bean;

/**
 * EventBus event: a new search keyword for the result tabs.
 */
public class MessageWrap {
    private final String message;

    public MessageWrap(String message) {
        this.message = message;
    }

    public String getmessage() {
        return message;
    }
}
