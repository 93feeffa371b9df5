package com.rentalix.mianju.personal.model;

/**
 * The popups the server wants shown: {errno, content, data: {home: {url, time}}}.
 */
public class AllPopup {

    /**
     * Only data is mapped. errno and content are skipped, so a failed answer is not told apart
     * from a good one.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HomeBean home;

        public HomeBean getHome() {
            return home;
        }

        /** The home-screen popup: the page it shows and for how many seconds. */
        public static class HomeBean {
            private String url;
            /**
             * Seconds, as showPopup takes them. A missing key reads as 0, which means no timed
             * close there.
             */
            private int time;

            public String getUrl() {
                return url;
            }

            public int getTime() {
                return time;
            }
        }
    }
}
