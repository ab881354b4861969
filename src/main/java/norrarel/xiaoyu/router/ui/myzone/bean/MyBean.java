/*
 * Holds the user page reply as a read-only model: profile and balance strings, a mobile-binding
 * flag, and nested objects for a borrow entry, an ad banner, invite cards and the item list. The
 * list entries feed MyfragmentItemAdapter, which shows only their title and icon. The entries'
 * type, link and link_type fields decide what a tap does. Balances are stored as strings and are
 * never parsed here.
 */
package norrarel.xiaoyu.router.ui.myzone.bean;

import java.util.List;

/**
 * Reply of my (the user page).
 */
public class MyBean {

    private String avatar;
    private String nickname;
    /**
     * coins, total_coins and income_today are strings, so they are displayed exactly as the server
     * formats them.
     */
    private String coins;
    private String total_coins;
    private String income_today;
    private String invite_code;
    /**
     * As a primitive boolean it is false whenever nothing sets it, so a reply without this field
     * reads as not bound.
     */
    private boolean if_bind_mobile;
    private int flag;
    private String dynamic_list_url;
    private KakaBorrowBean kaka_borrow;
    private AdvBannerBean adv_banner;
    private List<InviteListBean> invite_list;
    private List<ListBean> list;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCoins() {
        return coins;
    }

    public String getTotal_coins() {
        return total_coins;
    }

    public String getIncome_today() {
        return income_today;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public boolean isIf_bind_mobile() {
        return if_bind_mobile;
    }

    public int getFlag() {
        return flag;
    }

    public String getDynamic_list_url() {
        return dynamic_list_url;
    }

    public KakaBorrowBean getKaka_borrow() {
        return kaka_borrow;
    }

    public AdvBannerBean getAdv_banner() {
        return adv_banner;
    }

    public List<InviteListBean> getInvite_list() {
        return invite_list;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Three plain strings for one entry: its label, an icon address and a target URL.
     */
    public static class KakaBorrowBean {

        private String text;
        private String icon;
        private String url;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class AdvBannerBean {

        private int id;
        private String position;
        private String pic;

        public int getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getPic() {
            return pic;
        }
    }

    /**
     * Pairs one picture with one caption; the reply carries a list of these in invite_list.
     */
    public static class InviteListBean {

        private String pic;
        private String text;

        public String getPic() {
            return pic;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * type 0 is an ad, 2 and 3 open link, 5 to 7 fixed screens, 8 a welfare item by link_type.
     */
    public static class ListBean {

        private int id;
        private int type;
        private String link;
        private int link_type;
        private String position;
        private String title;
        private String icon;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public String getLink() {
            return link;
        }

        public int getLink_type() {
            return link_type;
        }

        public String getPosition() {
            return position;
        }
    }
}
