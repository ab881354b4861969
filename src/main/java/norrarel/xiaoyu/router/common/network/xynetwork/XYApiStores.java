/*
 * Declares the three Retrofit POST endpoints of the advert service: fetching a DspBean, committing
 * a show (answered with a list of its items) and committing a click. Each takes a caller-built
 * RequestBody and returns an RxJava Observable wrapping MyResult.
 */
package norrarel.xiaoyu.router.common.network.xynetwork;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.List;

import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.ui.home.bean.DspBean;

public interface XYApiStores {

    /**
     * 获取dsp
     */
    @POST("app/adapi/getadvert")
    Observable<MyResult<DspBean>> getadvert(@Body RequestBody body);

    /**
     * 提交show
     */
    @POST("app/adapi/commitshow")
    Observable<MyResult<List<DspBean.ItemBean>>> commitshow(@Body RequestBody body);

    /**
     * 提交click
     */
    @POST("app/adapi/commitclick")
    Observable<MyResult<String>> commitclick(@Body RequestBody body);
}
