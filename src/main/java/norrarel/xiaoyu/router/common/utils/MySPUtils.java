/*
 * Keeps several beans and lists in SharedPreferences (through SPUtils) as Gson JSON, with an
 * in-memory copy of each. Every getter loads its value lazily under one shared lock: the first
 * call reads and parses the stored JSON and later calls return the cached object. Setters write
 * storage only, except setInviteBean, which also drops its cache. remove* methods clear both
 * storage and cache, and clear* methods clear only memory and the matching MainApplication field
 * so the next get reloads from storage.
 */
package norrarel.xiaoyu.router.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.ui.chat.ChatMessageListener;
import norrarel.xiaoyu.router.ui.common.bean.AdvListBean;
import norrarel.xiaoyu.router.ui.common.bean.UserConfigBean;
import norrarel.xiaoyu.router.ui.common.bean.UserInfoBean;
import norrarel.xiaoyu.router.ui.myzone.bean.InviteBean;
import norrarel.xiaoyu.router.ui.welfare.bean.WelListBean;

public final class MySPUtils {
    /**
     * One lock for all lazy getters, so two threads cannot parse the same key at once.
     */
    private static final Object sInstanceSync = new Object();
    private static AdvListBean.ListBean listBean;
    private static UserInfoBean userInfoBean;
    private static UserConfigBean userConfigBean;
    private static List<WelListBean> Wellist;
    private static List<String> searchlist;
    private static InviteBean inviteBean;

    public static UserConfigBean getUserConfigBean() {
        synchronized (sInstanceSync) {
            // If the stored string is missing or empty, the cache stays null and the next call
            // reads storage again. Once parsed, storage is not read again until the cache is
            // cleared.
            if (userConfigBean == null) {
                String json = SPUtils.getInstance().getString("USERCONFIGBEAN");
                if (!TextUtils.isEmpty(json)) {
                    userConfigBean = new Gson().fromJson(json, UserConfigBean.class);
                }
            }
        }
        return userConfigBean;
    }

    /**
     * Writes storage but keeps the cached object, so the getter returns the old value until
     * clearUserConfigCache or removeUserConfigBean runs. The chat connects with the new config.
     */
    public static void setUserConfigBean(UserConfigBean result) {
        SPUtils.getInstance().put("USERCONFIGBEAN", new Gson().toJson(result));
        // Hands the new config to the chat connection right after it is stored.
        ChatMessageListener.connect(result);
    }

    public static void removeUserConfigBean() {
        userConfigBean = null;
        // Also clears the copy that MainApplication holds, so neither place keeps the removed
        // config.
        MainApplication.userConfig = null;
        SPUtils.getInstance().remove("USERCONFIGBEAN");
    }

    /**
     * Storage is kept, so the next getUserConfigBean parses the stored JSON again. Call this after
     * setUserConfigBean to make the getter return the new value.
     */
    public static void clearUserConfigCache() {
        userConfigBean = null;
        MainApplication.userConfig = null;
    }


    public static void setUserInfoBean(UserInfoBean  result) {
        // Only storage changes. A getUserInfoBean cached earlier keeps returning the old object
        // until clearUserInfoCache or removeUserInfoBean runs.
        SPUtils.getInstance().put("UserInfoBean", new Gson().toJson(result));
    }

    public static UserInfoBean getUserInfoBean() {
        synchronized (sInstanceSync) {
            if (userInfoBean == null) {
                String json = SPUtils.getInstance().getString("UserInfoBean");
                if (!TextUtils.isEmpty(json)) {
                    userInfoBean = new Gson().fromJson(json, UserInfoBean.class);
                }
            }
        }
        return userInfoBean;
    }

    public static void removeUserInfoBean() {
        userInfoBean = null;
        MainApplication.userInfo = null;
        SPUtils.getInstance().remove("UserInfoBean");
    }

    public static void clearUserInfoCache() {
        userInfoBean = null;
        MainApplication.userInfo = null;
    }

    public static AdvListBean.ListBean getListBean() {
        synchronized (sInstanceSync) {
            if (listBean == null) {
                String json = SPUtils.getInstance().getString("AdvListBean");
                if (!TextUtils.isEmpty(json)) {
                    listBean = new Gson().fromJson(json, AdvListBean.ListBean.class);
                }
            }
        }
        return listBean;
    }

    public static void setListBean(AdvListBean.ListBean list) {
        // The cached listBean is not replaced, so the new value is seen only after
        // removeAdvListBean or on a fresh process.
        SPUtils.getInstance().put("AdvListBean", new Gson().toJson(list));
    }

    public static void removeAdvListBean() {
        listBean = null;
        SPUtils.getInstance().remove("AdvListBean");
    }


    public static List<WelListBean> getWellist() {

        synchronized (sInstanceSync) {
            if (Wellist == null) {
                String json = SPUtils.getInstance().getString("WelListBean");
                if (!TextUtils.isEmpty(json)) {
                    // Lists need a TypeToken because generic type arguments are erased at runtime.
                    // Without it Gson cannot know the element type is WelListBean.
                    Type listType = new TypeToken<List<WelListBean>>(){}.getType();
                    Wellist = new Gson().fromJson(json, listType);
                }
            }
        }
        return Wellist;
    }

    public static void setWellist(List<WelListBean> typelist) {
        // Writes storage only. A list already cached by getWellist stays as it was.
        SPUtils.getInstance().put("WelListBean", new Gson().toJson(typelist));
    }


    public static List<String> getSearchlist() {

        synchronized (sInstanceSync) {
            if (searchlist == null) {
                String json = SPUtils.getInstance().getString("SearchStr");
                if (!TextUtils.isEmpty(json)) {
                    Type listType = new TypeToken<List<String>>(){}.getType();
                    searchlist = new Gson().fromJson(json, listType);
                }
            }
        }
        return searchlist;
    }

    public static void setSearchlist(List<String> strlist) {
        // Writes storage only. A cached search list stays until removeSearchList resets it.
        SPUtils.getInstance().put("SearchStr", new Gson().toJson(strlist));
    }

    public static void removeSearchList() {
        searchlist = null;
        SPUtils.getInstance().remove("SearchStr");
    }


    // 获取我的邀请
    public static InviteBean getInviteBean() {
        synchronized (sInstanceSync) {
            if (inviteBean == null) {
                String json = SPUtils.getInstance().getString("inviteBean");
                if (!TextUtils.isEmpty(json)) {
                    inviteBean = new Gson().fromJson(json, InviteBean.class);
                }
            }
        }
        return inviteBean;
    }

    public static void setInviteBean(InviteBean list) {
        SPUtils.getInstance().put("inviteBean", new Gson().toJson(list));
        // Clearing the cache here makes the next getInviteBean parse the value just stored, so
        // this setter, unlike the others, is seen at once.
        inviteBean = null;
    }
    public static void removeInviteBean() {
        SPUtils.getInstance().remove("inviteBean");
        inviteBean = null;
    }


}
