/*
 * Groups music entries into seven named lists, each entry carrying a title, time and count kept as
 * strings, a url and an int resource id. Both classes implement Serializable and carry @Keep, so
 * the whole tree can be written by Java serialization and keeps its names through code shrinking.
 */
package com.quavafen.study.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MusicListBean implements Serializable {

    /**
     * Each list is set and read as a whole through its accessors; null until assigned.
     */
    private List<MusicBean> hot;
    private List<MusicBean> like;
    private List<MusicBean> recommend;
    private List<MusicBean> popular;
    private List<MusicBean> follow;
    private List<MusicBean> classic;
    private List<MusicBean> recent;

    public List<MusicBean> getHot() {
        return hot;
    }

    public void setHot(List<MusicBean> hot) {
        this.hot = hot;
    }

    public List<MusicBean> getLike() {
        return like;
    }

    public void setLike(List<MusicBean> like) {
        this.like = like;
    }

    public List<MusicBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<MusicBean> recommend) {
        this.recommend = recommend;
    }

    public List<MusicBean> getPopular() {
        return popular;
    }

    public void setPopular(List<MusicBean> popular) {
        this.popular = popular;
    }

    public List<MusicBean> getFollow() {
        return follow;
    }

    public void setFollow(List<MusicBean> follow) {
        this.follow = follow;
    }

    public List<MusicBean> getClassic() {
        return classic;
    }

    public void setClassic(List<MusicBean> classic) {
        this.classic = classic;
    }

    public List<MusicBean> getRecent() {
        return recent;
    }

    public void setRecent(List<MusicBean> recent) {
        this.recent = recent;
    }

    /**
     * Must stay Serializable as well, or serializing an outer MusicListBean whose lists hold
     * entries fails with NotSerializableException.
     */
    @Keep
    public static class MusicBean implements Serializable {
        private String title;
        /**
         * time and count are stored as text as given; no parsing or formatting happens here.
         */
        private String time;
        private String count;
        private String url;
        /**
         * Primitive int, so an unset resource id reads as 0.
         */
        private int resourceId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

}
