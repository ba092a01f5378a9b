/*
 * Read-only holder whose values are set once in the constructor; @Keep stops shrinking from
 * removing or renaming the class and its members.
 */
package com.quavafen.study.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One music category block on the music home: its title, its type and its songs.
 */
@Keep
public class MusicMenuBean {
    private String title;
    private int type;
    /**
     * Held by reference: getList returns this same list, so a change made through it shows in
     * every holder of this bean.
     */
    private List<MusicListBean.MusicBean> list;

    public MusicMenuBean(String title, int type, List<MusicListBean.MusicBean> list) {
        this.title = title;
        this.type = type;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<MusicListBean.MusicBean> getList() {
        return list;
    }
}
