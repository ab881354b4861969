/*
 * Read-only holder for an offered app. Texts, icon and download link are strings, the install
 * count is an int, and three pictures are kept as separate fields rather than a list.
 */
package norrarel.xiaoyu.router.ui.welfare.bean;

/**
 * Reply of welfareApkDetail: an app offered on the welfare page.
 */
public class WelDetailBean {

    private String icon;
    private String title;
    /**
     * Stays 0 when never assigned.
     */
    private int install_num;
    private String recommend_text;
    private String pic1;
    private String pic2;
    private String pic3;
    private String download_url;
    private String describe;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getInstall_num() {
        return install_num;
    }

    public String getRecommend_text() {
        return recommend_text;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getDescribe() {
        return describe;
    }
}
