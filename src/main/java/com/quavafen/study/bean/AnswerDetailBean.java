package com.quavafen.study.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops the shrinker from removing or renaming this class and its members, so code that maps
 * them by name still finds them. The eight lists all hold the same item type and stay null until
 * set.
 */
@Keep
public class AnswerDetailBean {

    private List<ListOneBean> listOne;
    private List<ListOneBean> listTwo;
    private List<ListOneBean> listThree;
    private List<ListOneBean> listFour;
    private List<ListOneBean> listFive;
    private List<ListOneBean> listSix;
    private List<ListOneBean> listSeven;
    private List<ListOneBean> listEight;

    public List<ListOneBean> getListOne() {
        return listOne;
    }

    public void setListOne(List<ListOneBean> listOne) {
        this.listOne = listOne;
    }

    public List<ListOneBean> getListTwo() {
        return listTwo;
    }

    public void setListTwo(List<ListOneBean> listTwo) {
        this.listTwo = listTwo;
    }

    public List<ListOneBean> getListThree() {
        return listThree;
    }

    public void setListThree(List<ListOneBean> listThree) {
        this.listThree = listThree;
    }

    public List<ListOneBean> getListFour() {
        return listFour;
    }

    public void setListFour(List<ListOneBean> listFour) {
        this.listFour = listFour;
    }

    public List<ListOneBean> getListFive() {
        return listFive;
    }

    public void setListFive(List<ListOneBean> listFive) {
        this.listFive = listFive;
    }

    public List<ListOneBean> getListSix() {
        return listSix;
    }

    public void setListSix(List<ListOneBean> listSix) {
        this.listSix = listSix;
    }

    public List<ListOneBean> getListSeven() {
        return listSeven;
    }

    public void setListSeven(List<ListOneBean> listSeven) {
        this.listSeven = listSeven;
    }

    public List<ListOneBean> getListEight() {
        return listEight;
    }

    public void setListEight(List<ListOneBean> listEight) {
        this.listEight = listEight;
    }

    /**
     * Keep is repeated here because the nested class is a separate class and is not covered by the
     * outer annotation. Each entry holds a topic, four option texts, an int paired with each
     * option by matching suffix, and a topicId.
     */
    @Keep
    public static class ListOneBean {
        private String topic;
        private String option_1;
        /**
         * The underscored names also appear in the getters and setters, so renaming a field means
         * renaming its accessors to match. The ints default to 0 when never set.
         */
        private int answer_1;
        private String option_2;
        private int answer_2;
        private String option_3;
        private int answer_3;
        private String option_4;
        private int answer_4;
        private int topicId;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getOption_1() {
            return option_1;
        }

        public void setOption_1(String option_1) {
            this.option_1 = option_1;
        }

        public int getAnswer_1() {
            return answer_1;
        }

        public void setAnswer_1(int answer_1) {
            this.answer_1 = answer_1;
        }

        public String getOption_2() {
            return option_2;
        }

        public void setOption_2(String option_2) {
            this.option_2 = option_2;
        }

        public int getAnswer_2() {
            return answer_2;
        }

        public void setAnswer_2(int answer_2) {
            this.answer_2 = answer_2;
        }

        public String getOption_3() {
            return option_3;
        }

        public void setOption_3(String option_3) {
            this.option_3 = option_3;
        }

        public int getAnswer_3() {
            return answer_3;
        }

        public void setAnswer_3(int answer_3) {
            this.answer_3 = answer_3;
        }

        public String getOption_4() {
            return option_4;
        }

        public void setOption_4(String option_4) {
            this.option_4 = option_4;
        }

        public int getAnswer_4() {
            return answer_4;
        }

        public void setAnswer_4(int answer_4) {
            this.answer_4 = answer_4;
        }
    }
}
