/*
 * Wraps a friend_chat_list of FriendInfoBean entries in one object, read and replaced through its
 * getter and setter.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import java.util.List;

public class FriendInfoDataBean {

    private List<FriendInfoBean> friend_chat_list;

    public List<FriendInfoBean> getFriend_chat_list() {
        return friend_chat_list;
    }

    public void setFriend_chat_list(List<FriendInfoBean> friend_chat_list) {
        this.friend_chat_list = friend_chat_list;
    }
}
