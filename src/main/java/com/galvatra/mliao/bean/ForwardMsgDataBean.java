package com.galvatra.mliao.bean;

import java.util.List;

/**
 * Header of a merged forward: time range of the forwarded messages (ms) and the card body (title
 * and preview lines). Sent as JSON inside the info element.
 */
public class ForwardMsgDataBean {
    private long start_time;
    private long end_time;
    private BodyBean body;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String title;
        private List<String> content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }
}
