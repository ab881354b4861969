/*
 * Holds the wallet reply: two balance strings, a notice with a title and a URL, the tab titles in
 * type_list, and the rows for the chosen tab in info_list, which MyWalletAdapter displays. Every
 * field is read-only and string-typed, so amounts and times are shown as the server sends them.
 */
package norrarel.xiaoyu.router.ui.myzone.bean;

import java.util.List;

/**
 * Reply of myWallet: balances, the notice and one page of the chosen list.
 */
public class MyWalletBean {

    private MustseeBean mustsee;
    private String coins;
    private String total_coins;
    /**
     * One TypeListBean per tab, carrying only the tab's title.
     */
    private List<TypeListBean> type_list;
    private List<InfoListBean> info_list;

    public MustseeBean getMustsee() {
        return mustsee;
    }

    public String getCoins() {
        return coins;
    }

    public String getTotal_coins() {
        return total_coins;
    }

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public List<InfoListBean> getInfo_list() {
        return info_list;
    }

    public static class MustseeBean {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class TypeListBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * One row of either tab: what it was for, the signed amount and when, as display text.
     */
    public static class InfoListBean {

        private String title;
        private String coins;
        private String created_at;

        public String getTitle() {
            return title;
        }

        public String getCoins() {
            return coins;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
