package norrarel.xiaoyu.router.ui.myzone.bean;

import java.util.List;

/**
 * Reply of myWallet: balances, the notice and one page of the chosen list.
 */
public class MyWalletBean {

    private MustseeBean mustsee;
    private String coins;
    private String total_coins;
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

    public static class InfoListBean {
    }
}
