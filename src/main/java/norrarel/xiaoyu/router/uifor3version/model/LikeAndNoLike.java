/*
 * Response object that is itself an HttpResult whose payload type is LikeAndNoLike, so one result
 * can nest another of the same class. It adds agree and object counts and agree and object flags,
 * all held as strings.
 */
package norrarel.xiaoyu.router.uifor3version.model;

import norrarel.xiaoyu.router.http.retrofit.HttpResult;

public class LikeAndNoLike extends HttpResult<LikeAndNoLike> {
    private String agree_num;
    private String object_num;
    private String is_agree;
    private String is_object;

    /**
     * This form leaves all four added fields null; only the message, code and payload go to
     * HttpResult.
     */
    public LikeAndNoLike(String message, int code, LikeAndNoLike resultData) {
        super(message, code, resultData);
    }

    public LikeAndNoLike(String message, int code, LikeAndNoLike resultData, String agree_num, String object_num, String is_agree, String is_object) {
        super(message, code, resultData);
        this.agree_num = agree_num;
        this.object_num = object_num;
        this.is_agree = is_agree;
        this.is_object = is_object;
    }

    public String getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(String agree_num) {
        this.agree_num = agree_num;
    }

    public String getObject_num() {
        return object_num;
    }

    public void setObject_num(String object_num) {
        this.object_num = object_num;
    }

    public String getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(String is_agree) {
        this.is_agree = is_agree;
    }

    public String getIs_object() {
        return is_object;
    }

    public void setIs_object(String is_object) {
        this.is_object = is_object;
    }

    /**
     * Prints only the four added fields; message, code and the nested payload are left out.
     */
    @Override
    public String toString() {
        return "LikeAndNoLike{" +
                "agree_num='" + agree_num + '\'' +
                ", object_num='" + object_num + '\'' +
                ", is_agree='" + is_agree + '\'' +
                ", is_object='" + is_object + '\'' +
                '}';
    }
}
