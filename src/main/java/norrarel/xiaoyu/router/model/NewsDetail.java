/*
 * Holds twelve values set together by one constructor, eleven strings and the int agree_num, each
 * with a getter and setter. comment_num, isfavor and the two read_success values are strings too,
 * so any numeric use needs parsing. toString quotes every field, the int included.
 */
package norrarel.xiaoyu.router.model;

public class NewsDetail {

    private String h5url;
    private String nid;
    private String title;
    private String chaid;
    private String signs;
    private String attitude;
    private String show_type;
    /**
     * A String, unlike agree_num, so reading it as a number means parsing it, which fails on null
     * or non-digit text.
     */
    private String comment_num;
    private String isfavor;
    /**
     * Compared as raw strings, "10" sorts before "9", so numeric checks against this or
     * height_for_read_success need a parse first.
     */
    private String seconds_for_read_success;
    private String height_for_read_success;
    /**
     * The only primitive field, so it cannot be null and holds whatever the constructor received.
     */
    private int agree_num;

    /**
     * Parameters follow the field order exactly. Eleven of them are strings, so swapping two
     * string arguments compiles without error and silently stores values in the wrong fields.
     */
    public NewsDetail(String h5url, String nid, String title, String chaid, String signs, String attitude, String show_type, String comment_num, String isfavor, String seconds_for_read_success, String height_for_read_success, int agree_num) {
        this.h5url = h5url;
        this.nid = nid;
        this.title = title;
        this.chaid = chaid;
        this.signs = signs;
        this.attitude = attitude;
        this.show_type = show_type;
        this.comment_num = comment_num;
        this.isfavor = isfavor;
        this.seconds_for_read_success = seconds_for_read_success;
        this.height_for_read_success = height_for_read_success;
        this.agree_num = agree_num;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChaid() {
        return chaid;
    }

    public void setChaid(String chaid) {
        this.chaid = chaid;
    }

    public String getSigns() {
        return signs;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(String isfavor) {
        this.isfavor = isfavor;
    }

    public String getSeconds_for_read_success() {
        return seconds_for_read_success;
    }

    public void setSeconds_for_read_success(String seconds_for_read_success) {
        this.seconds_for_read_success = seconds_for_read_success;
    }

    public String getHeight_for_read_success() {
        return height_for_read_success;
    }

    public void setHeight_for_read_success(String height_for_read_success) {
        this.height_for_read_success = height_for_read_success;
    }

    public int getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(int agree_num) {
        this.agree_num = agree_num;
    }

    @Override
    public String toString() {
        // agree_num is wrapped in quotes like the strings, so a value of 5 prints as
        // agree_num='5'.
        return "NewsDetail{" +
                "h5url='" + h5url + '\'' +
                ", nid='" + nid + '\'' +
                ", title='" + title + '\'' +
                ", chaid='" + chaid + '\'' +
                ", signs='" + signs + '\'' +
                ", attitude='" + attitude + '\'' +
                ", show_type='" + show_type + '\'' +
                ", comment_num='" + comment_num + '\'' +
                ", isfavor='" + isfavor + '\'' +
                ", seconds_for_read_success='" + seconds_for_read_success + '\'' +
                ", height_for_read_success='" + height_for_read_success + '\'' +
                ", agree_num='" + agree_num + '\'' +
                '}';
    }
}
