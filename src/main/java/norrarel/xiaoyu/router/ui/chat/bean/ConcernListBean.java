/*
 * Wraps the list of HelloListBean entries under hello_list, with a plain getter and setter.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import java.util.List;

/**
 * 关注
 */

public class ConcernListBean
{
    private List<HelloListBean> hello_list;

    public List<HelloListBean> getHello_list() {
        return hello_list;
    }

    public void setHello_list(List<HelloListBean> hello_list) {
        this.hello_list = hello_list;
    }
}
