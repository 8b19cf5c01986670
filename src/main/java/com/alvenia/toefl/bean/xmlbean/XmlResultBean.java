/*
 * Holds the evaluator's XML as XStream fills it; @XStreamAlias and the attribute annotations take
 * effect only once the XStream instance has processed this class's annotations. The getters expose
 * only part of the attributes: the chapter totals and flags, the sentence list, and each word's
 * text and score. Two list getters turn an unfilled list into an empty one.
 */
package com.alvenia.toefl.bean.xmlbean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * The speech evaluator's result XML, read by XStream (element and attribute names as the fields):
 * xml_result > read_sentence > rec_paper > read_chapter > sentence* > word*, with the chapter's
 * scores and each word's score as attributes.
 */
@XStreamAlias("xml_result")
public class XmlResultBean {
    /**
     * Field names double as element and attribute names, so renaming a field changes what XStream
     * looks for.
     */
    private ReadSentence read_sentence;

    public ReadSentence getRead_sentence() {
        return read_sentence;
    }

    public static class ReadSentence {
        @XStreamAsAttribute
        private String lan;
        @XStreamAsAttribute
        private String type;
        private RecPaper rec_paper;

        public RecPaper getRec_paper() {
            return rec_paper;
        }
    }

    public static class RecPaper {
        private ReadChapter read_chapter;

        public ReadChapter getRead_chapter() {
            return read_chapter;
        }
    }

    public static class ReadChapter {
        @XStreamAsAttribute
        private String content;
        /**
         * XStream converts the attribute text to double; the int and boolean attributes below are
         * converted the same way.
         */
        @XStreamAsAttribute
        private double total_score;
        @XStreamAsAttribute
        private double accuracy_score;
        @XStreamAsAttribute
        private double fluency_score;
        @XStreamAsAttribute
        private double integrity_score;
        @XStreamAsAttribute
        private double standard_score;
        @XStreamAsAttribute
        private int except_info;
        @XStreamAsAttribute
        private boolean is_rejected;
        @XStreamAsAttribute
        private int word_count;
        /**
         * Implicit: repeated sentence elements sit directly under read_chapter, with no wrapper
         * element around them.
         */
        @XStreamImplicit(itemFieldName = "sentence")
        private List<Sentence> sentence = new ArrayList<>();

        public double getTotal_score() {
            return total_score;
        }

        public double getAccuracy_score() {
            return accuracy_score;
        }

        public double getFluency_score() {
            return fluency_score;
        }

        public double getStandard_score() {
            return standard_score;
        }

        public int getExcept_info() {
            return except_info;
        }

        /**
         * Named after the field under the bean convention for booleans.
         */
        public boolean isIs_rejected() {
            return is_rejected;
        }

        public List<Sentence> getSentence() {
            // An unfilled field gives a new empty list on each call; it is not stored, so adding
            // to it leaves the bean unchanged.
            return sentence == null ? new ArrayList<>() : sentence;
        }
    }

    public static class Sentence {
        @XStreamAsAttribute
        private String content;
        @XStreamAsAttribute
        private int index;
        @XStreamAsAttribute
        private double total_score;
        @XStreamAsAttribute
        private int word_count;
        @XStreamImplicit(itemFieldName = "word")
        private List<Word> word = new ArrayList<>();

        public List<Word> getWord() {
            return word == null ? new ArrayList<>() : word;
        }
    }

    public static class Word {
        @XStreamAsAttribute
        private String content;
        @XStreamAsAttribute
        private int index;
        @XStreamAsAttribute
        private double total_score;
        /**
         * index and dp_message are read but have no getters.
         */
        @XStreamAsAttribute
        private int dp_message;

        public String getContent() {
            return content;
        }

        public double getTotal_score() {
            return total_score;
        }
    }
}
