/*
 * Maps the FAQ response. data wraps a list, and each entry pairs one question with an answer given
 * as a list of strings.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 常见问题
 */
public class QuestionBean extends OkResponse {

    private QuestionWrap data;

    public QuestionWrap getData() {
        return data;
    }

    public static class QuestionWrap {

        private List<QuestionData> list;

        public List<QuestionData> getList() {
            return list;
        }

        public static class QuestionData {

            private String question;
            /**
             * answer is a list rather than one string, so a single answer can span several lines
             * or paragraphs as sent.
             */
            private List<String> answer;

            public String getQuestion() {
                return question;
            }

            public List<String> getAnswer() {
                return answer;
            }
        }
    }
}
