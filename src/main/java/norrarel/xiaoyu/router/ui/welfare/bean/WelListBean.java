/*
 * A welfare item that is also a stored ObjectBox record. _id is the local store key, while id and
 * the other fields mirror the server item, each with a getter and setter.
 */
package norrarel.xiaoyu.router.ui.welfare.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A welfare item, stored as an ObjectBox entity (WelListBean_, WelListBeanCursor) and cached by MySPUtils.
 */
@Entity
public class WelListBean {

    /**
     * ObjectBox key. A value of 0 lets the store assign a new key on put; any other value
     * overwrites the record with that key.
     */
    @Id
    private long _id;
    /**
     * The server's item number, kept apart from _id so storing never changes it.
     */
    private int id;
    private String img;
    private String title;
    private String tip;
    private long hits;
    private int link_type;
    private String link;
    private int created_at;

    /**
     * ObjectBox builds entities through this no-argument constructor when reading them back.
     */
    public WelListBean() {
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public long getHits() {
        return hits;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }
}
