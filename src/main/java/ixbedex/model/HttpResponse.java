/*
 * Generic server reply holding a message, an integer code and a payload of type T. All three are
 * set by the constructor, can be replaced by setters and are printed by toString.
 */
package ixbedex.model;

public class HttpResponse<T> {

    private String return_msg;
    private int return_code;
    /**
     * Payload of any type. LikeAndNoLike passes its own type here, so its payload is another
     * LikeAndNoLike.
     */
    private T return_data;

    public HttpResponse(String return_msg, int return_code, T return_data) {
        this.return_msg = return_msg;
        this.return_code = return_code;
        this.return_data = return_data;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public int getReturn_code() {
        return return_code;
    }

    public void setReturn_code(int return_code) {
        this.return_code = return_code;
    }

    public T getReturn_data() {
        return return_data;
    }

    public void setReturn_data(T return_data) {
        this.return_data = return_data;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "return_msg='" + return_msg + '\'' +
                ", return_code=" + return_code +
                ", return_data=" + return_data +
                '}';
    }
}
