/*
 * Sends the pullback check to the server host with an empty JSON body.
 */
package com.quavafen.luckyremove.business.net.model;

import android.content.Context;

import com.quavafen.luckyremove.business.net.BaseNetModel;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

/**
 * Asks the server whether this install's pullback is already done: the helper gets a Boolean.
 */
public class PullbackModel extends BaseNetModel {

    public PullbackModel(Context context) {
        super(context);
    }

    public void checkPullback(final NetworkResultHelper helper) {
        // The type is passed explicitly because a raw helper names no type argument; the data
        // parses as a Boolean, or null when it is absent.
        addRequestSimple("scenead_activity_service/api/pullback/check", METHOD_POST, null, Boolean.class, helper);
    }
}
