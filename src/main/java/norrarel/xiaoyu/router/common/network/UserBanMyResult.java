/*
 * Binds MyResult's data type to UserBanBean so Gson reads data as that bean; both overrides only
 * delegate to the superclass.
 */
package norrarel.xiaoyu.router.common.network;

import norrarel.xiaoyu.router.ui.common.bean.UserBanBean;

public class UserBanMyResult extends MyResult<UserBanBean> {

    @Override
    public void setData(UserBanBean data) {
        super.setData(data);
    }

    @Override
    public UserBanBean getData() {
        return super.getData();
    }
}
