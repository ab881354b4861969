/*
 * Asks for the storage permission group through PermissionUtils and reacts in a callback: a grant
 * runs the caller's listener, and a denial only shows a short toast.
 */
package norrarel.xiaoyu.router.common.permission;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 运行时权限申请
 */
public class PermissionHelper {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    /**
     * 申请存储权限；同意后回调listener，拒绝时只提示
     */
    public static void requestStorage(final OnPermissionGrantedListener listener) {
        // The result arrives only through the callback, and requestStorage returns nothing, so
        // work that needs the permission belongs in the listener.
        PermissionUtils.permissionGroup(PermissionConstants.STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // A null listener is allowed; the grant is then ignored.
                        if (listener != null) {
                            listener.onPermissionGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("授权失败");
                    }
                })
                .request();
    }
}
