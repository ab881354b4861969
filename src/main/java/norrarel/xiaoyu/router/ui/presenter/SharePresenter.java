/*
 * The constructor keeps neither argument and starts no request, so an instance holds no state.
 */
package norrarel.xiaoyu.router.ui.presenter;

import android.content.Context;

import norrarel.xiaoyu.router.model.ShareLink;
import norrarel.xiaoyu.router.ui.view.DataCallback2;

/**
 * 分享面板的 presenter；面板分享打开时带来的内容，不另外请求
 */
public class SharePresenter {
    public SharePresenter(Context context, DataCallback2<ShareLink> view) {
    }
}
