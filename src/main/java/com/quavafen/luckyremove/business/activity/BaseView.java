/*
 * Calls a presenter makes to switch its page between content, error and loading.
 */
package com.quavafen.luckyremove.business.activity;

/**
 * What a presenter asks of its page.
 */
public interface BaseView {

    void showContent();

    void showError();

    void showLoading();

    void hideLoading();
}
