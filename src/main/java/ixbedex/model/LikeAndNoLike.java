/*
 * Reply for agree and object counts that extends HttpResponse with itself as the payload type, so
 * return_data is another LikeAndNoLike. It adds four string fields, which the first constructor
 * leaves null and the second sets. toString prints only these four fields, not the inherited
 * message, code or payload.
 */
package ixbedex.model;

public class LikeAndNoLike extends HttpResponse<LikeAndNoLike> {

    /**
     * Counts and flags are stored as strings exactly as given; nothing here parses them into
     * numbers or booleans.
     */
    private String agree_num;
    private String object_num;
    private String is_agree;
    private String is_object;

    public LikeAndNoLike(String return_msg, int return_code, LikeAndNoLike return_data) {
        super(return_msg, return_code, return_data);
    }

    public LikeAndNoLike(String return_msg, int return_code, LikeAndNoLike return_data,
                         String agree_num, String object_num, String is_agree, String is_object) {
        super(return_msg, return_code, return_data);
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
