/*
 * Carries the ASO detail response: a nested ASODetailBean plus a qy_url string and an is_new
 * integer. All three are public, so they can be read directly or through the getters.
 */
package norrarel.xiaoyu.router.uifor3version.model;

public class AsoDetailModel {

    public ASODetailBean data;
    public String qy_url;
    public int is_new;

    public String getQy_url() {
        return qy_url;
    }

    public void setQy_url(String qy_url) {
        this.qy_url = qy_url;
    }

    public ASODetailBean getData() {
        return data;
    }

    public void setData(ASODetailBean data) {
        this.data = data;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

}
