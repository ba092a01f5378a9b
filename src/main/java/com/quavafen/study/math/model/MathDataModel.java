/*
 * Progress record for one math topic: its name, a score, the star total earned, the star
 * threshold, its position in the topic list, whether it is unlocked, and one MathPage per page
 * holding that page's stars. MathDataRepository creates, saves and restores these objects and
 * recomputes star from the pages.
 */
package com.quavafen.study.math.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MathDataModel implements Serializable {
    private String name;
    private int score;
    /**
     * MathDataRepository.updateModel overwrites this with the sum of the page stars.
     */
    private int star;
    /**
     * Threshold compared with star in MathDataRepository.updateModel; reaching it unlocks the next
     * topic.
     */
    private int starCount;
    /**
     * Used by MathDataRepository.updateModel as the list index at which this topic is replaced.
     */
    private int idx;
    /**
     * Boxed Boolean, so it can be null; unboxing a null result of getUnlock() throws
     * NullPointerException.
     */
    private Boolean unlock;
    private List<MathPage> page;

    /**
     * No-argument constructor, used by MathDataRepository to rebuild a model field by field from
     * JSON.
     */
    public MathDataModel() {
    }

    /**
     * Takes an ArrayList but stores it as a List; the list reference is kept as passed.
     */
    public MathDataModel(String name, int score, int star, int starCount, int idx, Boolean unlock, ArrayList<MathPage> page) {
        this.name = name;
        this.score = score;
        this.star = star;
        this.starCount = starCount;
        this.idx = idx;
        this.unlock = unlock;
        this.page = page;
    }

    public Boolean getUnlock() {
        return unlock;
    }

    public void setUnlock(Boolean unlock) {
        this.unlock = unlock;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public List<MathPage> getPage() {
        return page;
    }

    public void setPage(List<MathPage> page) {
        this.page = page;
    }

    @Keep
    public static class MathPage implements Serializable {
        private int idx;
        private int stars;

        /**
         * MathPage has only this two-argument constructor, which MathDataRepository uses both when
         * seeding pages and when restoring them.
         */
        public MathPage(int idx, int stars) {
            this.idx = idx;
            this.stars = stars;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }
    }
}
