/*
 * Immutable event made of a type code and a day number for the double-reward hint.
 */
package com.obraren.gamesupport.signInDialog.event;

/**
 * Posted by GoldSignDayRvAdapter: type 1 places the hint on day {@code value}, type 2 hides it.
 */
public class DoubleRewardEvent {

    private final int type;
    /**
     * Read with type 1; a type-2 event still carries a value.
     */
    private final int value;

    public DoubleRewardEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
