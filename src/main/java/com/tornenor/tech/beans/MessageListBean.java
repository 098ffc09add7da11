/*
 * Maps the message list through three nested levels. data wraps messages, and each message carries
 * a time, a content template and a list of tags. Each tag describes one highlighted piece of text
 * with its value, colour, span and optional jump target.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 消息列表 /um/v1/user/messages，content 中的 {key} 由 tags 替换
 */
public class MessageListBean extends OkResponse {

    private MessageListData data;

    public MessageListData getData() {
        return data;
    }

    public static class MessageListData {

        private List<MessagesDetail> messages;

        public List<MessagesDetail> getMessages() {
            return messages;
        }

        public static class MessagesDetail {

            private long time;
            private String content;
            private List<TagsBean> tags;

            public long getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public static class TagsBean {

                private String key;
                private String value;
                private String color;
                /**
                 * start and end can be rewritten after parsing. A span on the filled text differs
                 * from one on the template. For example, in "Got {a}!" the placeholder covers
                 * indices 4 to 7, but "5 coins" put in its place covers 4 to 11.
                 */
                private int start;
                private int end;
                /**
                 * Left null when no jump target was parsed, so check it before calling jumper.
                 * jumper itself also returns early on an empty url.
                 */
                private JumperPage jumperpage;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public String getColor() {
                    return color;
                }

                public int getStart() {
                    return start;
                }

                public int getEnd() {
                    return end;
                }

                public JumperPage getJumperpage() {
                    return jumperpage;
                }

                public void setStart(int start) {
                    this.start = start;
                }

                public void setEnd(int end) {
                    this.end = end;
                }
            }
        }
    }
}
