/*
 * Carries the two parts of the exit reply as separate objects, an ad with title, picture and link
 * and a news item with id, title and images, so a caller can show whichever one the reply filled.
 */
package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of userExits: an ad or a news item shown when leaving the app.
 */
public class ExitBean {

    private Advcontent advcontent;
    private Newscontent newscontent;

    public Advcontent getAdvcontent() {
        return advcontent;
    }

    public Newscontent getNewscontent() {
        return newscontent;
    }

    public static class Advcontent {

        private String title;
        private String pic;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }
    }

    public static class Newscontent {

        private String nid;
        private String title;
        private List<String> show_img;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Image urls as plain strings; the field name keeps the reply's snake_case key.
         */
        public List<String> getShow_img() {
            return show_img;
        }
    }
}
