/*
 * Carries a list of screenshots to upload, each with its data, name and type; the outer list can
 * be read and set, while each image is write-only and is filled through its setters before the
 * bean is sent.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

/**
 * Screenshots uploaded with marketTaskCommit; img_data is a base64 data URL.
 */
public class ASOUpBean {

    private List<ImageBean> pic;

    public List<ImageBean> getPic() {
        return pic;
    }

    public void setPic(List<ImageBean> pic) {
        this.pic = pic;
    }

    public static class ImageBean {

        private String img_data;
        private String img_name;
        private String img_type;

        public void setImg_data(String img_data) {
            this.img_data = img_data;
        }

        public void setImg_name(String img_name) {
            this.img_name = img_name;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }
    }
}
