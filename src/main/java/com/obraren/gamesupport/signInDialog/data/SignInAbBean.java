/*
 * Serializable bean with one field, the AB group, kept as text rather than as a number.
 */
package com.obraren.gamesupport.signInDialog.data;

import java.io.Serializable;

/**
 * The withdraw-AB answer: group "1" shows a 20-day streak target, any other 7.
 */
public class SignInAbBean implements Serializable {

    private String abGroup;

    public String getAbGroup() {
        return abGroup;
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }
}
