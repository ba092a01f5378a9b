/*
 * A checked exception that carries the server's result code next to its message, handed to
 * helpers' onFail.
 */
package com.quavafen.luckyremove.business.net;

/**
 * A failed request: the server's non-zero code and message, or -1 and the network error.
 */
public class CommonServerError extends Exception {

    private final int code;

    public CommonServerError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
