/*
 * Holds the welfare item list. This class never assigns data, so it may be null.
 */
package norrarel.xiaoyu.router.ui.welfare.bean;

import java.util.List;

/**
 * Reply of getList: the welfare items.
 */
public class WelBean {

    private List<WelListBean> data;

    public List<WelListBean> getData() {
        return data;
    }
}
