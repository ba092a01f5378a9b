/*
 * Read-only holder: the constructor sets all four values and only getters are offered. @Keep stops
 * code shrinking from removing or renaming the class and its members, so they keep their names in
 * release builds.
 */
package com.quavafen.study.bean;

import androidx.annotation.Keep;

/**
 * One quiz category card: the slogan, the category name on its button, its picture and the quiz
 * type it opens.
 */
@Keep
public class AnswerTypeBean {
    private String title;
    private String btn;
    private int imgResource;
    private int type;

    public AnswerTypeBean(String title, String btn, int imgResource, int type) {
        this.title = title;
        this.btn = btn;
        this.imgResource = imgResource;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getBtn() {
        return btn;
    }

    public int getImgResource() {
        return imgResource;
    }

    public int getType() {
        return type;
    }
}
