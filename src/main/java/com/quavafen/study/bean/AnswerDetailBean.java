/*
 * Holds eight lists of questions, each question made of a topic text, four option texts, each
 * paired with an int answer value, and a topicId. The class has only fields and plain accessors,
 * with no checks or logic, so any list or string stays null until it is set. @Keep stops code
 * shrinking from removing or renaming the class and its members, so the field and accessor names
 * stay exactly as written.
 */
package com.quavafen.study.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AnswerDetailBean {

    /**
     * The eight lists are handled identically; nothing here links a list to a category, and each
     * may be null or empty.
     */
    private List<QuestionBean> listOne;
    private List<QuestionBean> listTwo;
    private List<QuestionBean> listThree;
    private List<QuestionBean> listFour;
    private List<QuestionBean> listFive;
    private List<QuestionBean> listSix;
    private List<QuestionBean> listSeven;
    private List<QuestionBean> listEight;

    public List<QuestionBean> getListOne() {
        return listOne;
    }

    public void setListOne(List<QuestionBean> listOne) {
        this.listOne = listOne;
    }

    public List<QuestionBean> getListTwo() {
        return listTwo;
    }

    public void setListTwo(List<QuestionBean> listTwo) {
        this.listTwo = listTwo;
    }

    public List<QuestionBean> getListThree() {
        return listThree;
    }

    public void setListThree(List<QuestionBean> listThree) {
        this.listThree = listThree;
    }

    public List<QuestionBean> getListFour() {
        return listFour;
    }

    public void setListFour(List<QuestionBean> listFour) {
        this.listFour = listFour;
    }

    public List<QuestionBean> getListFive() {
        return listFive;
    }

    public void setListFive(List<QuestionBean> listFive) {
        this.listFive = listFive;
    }

    public List<QuestionBean> getListSix() {
        return listSix;
    }

    public void setListSix(List<QuestionBean> listSix) {
        this.listSix = listSix;
    }

    public List<QuestionBean> getListSeven() {
        return listSeven;
    }

    public void setListSeven(List<QuestionBean> listSeven) {
        this.listSeven = listSeven;
    }

    public List<QuestionBean> getListEight() {
        return listEight;
    }

    public void setListEight(List<QuestionBean> listEight) {
        this.listEight = listEight;
    }

    /**
     * Nested static class, so questions can be created without an outer AnswerDetailBean; it is
     * kept from shrinking on its own.
     */
    @Keep
    public static class QuestionBean {
        private String topic;
        /**
         * Each option_N text is paired with answer_N by its numeric suffix alone; nothing in the
         * class enforces the pairing or limits the values.
         */
        private String option_1;
        /**
         * Primitive int, so an answer that is never set reads as 0 rather than null.
         */
        private int answer_1;
        private String option_2;
        private int answer_2;
        private String option_3;
        private int answer_3;
        private String option_4;
        private int answer_4;
        /**
         * Identifier of the question, 0 until it is set.
         */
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
