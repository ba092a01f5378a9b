/*
 * Passes the context to BaseNetModel and adds no fields or requests of its own.
 */
package com.quavafen.luckyremove.module.main.model;

import android.content.Context;

import com.quavafen.luckyremove.business.net.BaseNetModel;

/**
 * The user's requests; the game page holds one and sends none yet.
 */
public class UserRequestModel extends BaseNetModel {

    public UserRequestModel(Context context) {
        super(context);
    }
}
