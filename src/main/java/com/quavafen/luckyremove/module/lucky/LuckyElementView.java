package com.quavafen.luckyremove.module.lucky;

import com.quavafen.luckyremove.business.activity.BaseView;

/**
 * Lucky Element Main View
 */
public interface LuckyElementView extends BaseView {

}
