/*
 * Holds the app's song catalogue, parsed with fastjson from the xm_music.json asset into one
 * static MusicListBean that is loaded on the first request and then shared by every caller.
 * getMusicByType maps categories 1 to 6 to the hot, like, recommend, popular, follow and classic
 * lists and sets cover images on the first three songs of each. Category 7 returns the recent list
 * without setting any covers.
 */
package com.quavafen.study.music;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.study.R;
import com.quavafen.study.bean.MusicListBean;
import com.quavafen.study.bean.MusicListBean.MusicBean;
import com.quavafen.study.util.AssetUtils;

import java.util.ArrayList;

public class MusicRepository {
    /**
     * Shared by all screens; null until loadMusic runs, and a reload replaces it with freshly
     * parsed beans.
     */
    public static MusicListBean musicList;

    public static void loadMusic(Context context) {
        String json = AssetUtils.readAsset(context, "xm_music.json");
        musicList = JSONObject.parseObject(json, MusicListBean.class);
    }

    /**
     * Returns the stored list itself, not a copy, so cover ids set here stay on the shared beans,
     * and each repeat call sets the same values again. Categories 1 to 6 each need at least three
     * songs, and a type outside 1 to 7 returns null.
     */
    public static ArrayList<MusicBean> getMusicByType(Context context, int type) {
        if (musicList == null) {
            loadMusic(context);
        }
        ArrayList<MusicBean> list = null;
        if (type == 1) {
            // Each cast needs the parsed getter to return an ArrayList at runtime; otherwise it
            // throws ClassCastException.
            list = (ArrayList<MusicBean>) musicList.getHot();
            list.get(0).setResourceId(R.mipmap.xm_study_hot_gongyuan);
            list.get(1).setResourceId(R.mipmap.xm_study_hot_huabao);
            list.get(2).setResourceId(R.mipmap.xm_study_hot_jianggushi);
        }
        if (type == 2) {
            list = (ArrayList<MusicBean>) musicList.getLike();
            list.get(0).setResourceId(R.mipmap.xm_study_like_qichuang);
            list.get(1).setResourceId(R.mipmap.xm_study_like_xizao);
            list.get(2).setResourceId(R.mipmap.xm_study_like_xiaoxingxing);
        }
        if (type == 3) {
            list = (ArrayList<MusicBean>) musicList.getRecommend();
            list.get(0).setResourceId(R.mipmap.xm_study_recommend_jimu);
            list.get(1).setResourceId(R.mipmap.xm_study_recommend_piqiu);
            list.get(2).setResourceId(R.mipmap.xm_study_recommend_xiezi);
        }
        if (type == 4) {
            list = (ArrayList<MusicBean>) musicList.getPopular();
            list.get(0).setResourceId(R.mipmap.xm_study_pop_ermao);
            list.get(1).setResourceId(R.mipmap.xm_study_pop_jiaoya);
            list.get(2).setResourceId(R.mipmap.xm_study_pop_luobo);
        }
        if (type == 5) {
            list = (ArrayList<MusicBean>) musicList.getFollow();
            list.get(0).setResourceId(R.mipmap.xm_study_follow_jingzi);
            list.get(1).setResourceId(R.mipmap.xm_study_follow_luoti);
            list.get(2).setResourceId(R.mipmap.xm_study_follow_zhuanjia);
        }
        if (type == 6) {
            list = (ArrayList<MusicBean>) musicList.getClassic();
            list.get(0).setResourceId(R.mipmap.xm_study_class_huahua);
            list.get(1).setResourceId(R.mipmap.xm_study_class_lingdang);
            list.get(2).setResourceId(R.mipmap.xm_study_class_paipaishou);
        }
        if (type == 7) {
            // Recent songs get no cover ids here, so they keep whatever resource id they were
            // parsed with.
            list = (ArrayList<MusicBean>) musicList.getRecent();
        }
        return list;
    }
}
