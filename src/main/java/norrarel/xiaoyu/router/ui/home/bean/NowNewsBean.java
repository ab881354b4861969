package norrarel.xiaoyu.router.ui.home.bean;

import java.util.List;

/**
 * Reply of getBreakingNews.
 */
public class NowNewsBean {

    private BreakingNewsBean breaking_news;

    public static class BreakingNewsBean {

        private String nid;
        private String title;
        private List<String> show_img;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getShow_img() {
            return show_img;
        }
    }
}
