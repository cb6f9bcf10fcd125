package com.dorrivik.wlxs.Bean;

/**
 * EventBus event: the number of unread follow-feed posts; "0" once the follow tab has shown them.
 */
public class MessageNum {

    private final String message;

    public MessageNum(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
