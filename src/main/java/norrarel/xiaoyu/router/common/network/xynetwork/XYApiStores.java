package norrarel.xiaoyu.router.common.network.xynetwork;

import e.ab;

import g.c.a_2;
import g.c.o;

import io.reactivex.Observable;

import java.util.List;

import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.ui.home.bean.DspBean;

/**
 * Each call takes a body the caller has already built; get the instance through XYHttpManager so
 * the shared client is reused.
 */
public interface XYApiStores {

    /**
     * 获取dsp
     */
    @o(a = "app/adapi/getadvert")
    Observable<MyResult<DspBean>> getadvert(@a_2 ab body);

    /**
     * 提交show
     */
    @o(a = "app/adapi/commitshow")
    Observable<MyResult<List<DspBean.ItemBean>>> commitshow(@a_2 ab body);

    /**
     * 提交click
     */
    @o(a = "app/adapi/commitclick")
    Observable<MyResult<String>> commitclick(@a_2 ab body);
}
