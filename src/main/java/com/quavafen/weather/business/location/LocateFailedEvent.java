/*
 * Immutable carrier of one error type, read by subscribers through getErrorType; LocationHelper
 * posts it sticky on the UI thread.
 */
package com.quavafen.weather.business.location;

/**
 * Posted (sticky) when locating fails. Error type 0: the location permission is denied; 1: no
 * position or no address.
 */
public class LocateFailedEvent {
    private final int errorType;

    public LocateFailedEvent(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
