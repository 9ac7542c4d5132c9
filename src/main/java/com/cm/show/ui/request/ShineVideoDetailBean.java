package com.cm.show.ui.request;

/**
 * Answer of the video detail request: the video's counts, text, like status and time.
 */
public class ShineVideoDetailBean extends ShinePostBaseBean {
    private Data data;

    public static ShineVideoDetailBean createFromJSON(String json) {
        return (ShineVideoDetailBean) createFromJSON(ShineVideoDetailBean.class, json);
    }

    public Data getData() {
        return data;
    }

    /** Valid when the server said "0" and sent the video's info. */
    public boolean isValid() {
        return isSuccess() && data != null && data.info != null;
    }

    public static class Data {
        private Info info;

        public Info getInfo() {
            return info;
        }
    }

    public static class Info {
        private String resid;
        private String desc;
        private String ccnt;
        private String gcnt;
        /** "1" when the logged-in user likes it. */
        private String status;
        private String st;

        public String getResid() {
            return resid;
        }

        public String getDesc() {
            return desc;
        }

        public String getCcnt() {
            return ccnt;
        }

        public String getGcnt() {
            return gcnt;
        }

        public String getStatus() {
            return status;
        }

        public String getSt() {
            return st;
        }
    }
}
