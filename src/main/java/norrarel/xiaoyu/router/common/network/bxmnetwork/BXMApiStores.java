/*
 * Declares a Retrofit GET endpoint that reports app activation with imei and bxmId query
 * parameters, emitted as an RxJava Observable of MyResult.
 */
package norrarel.xiaoyu.router.common.network.bxmnetwork;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

import norrarel.xiaoyu.router.common.network.MyResult;

public interface BXMApiStores {

    /**
     * 上报应用激活
     */
    @GET("dting/monitor/appActivate")
    Observable<MyResult<String>> appActivate(@Query("imei") String imei, @Query("bxmId") String bxmId);
}
