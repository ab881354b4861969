package norrarel.xiaoyu.router.common.network.bxmnetwork;

import g.c.f_2;
import g.c.t;

import io.reactivex.Observable;

import norrarel.xiaoyu.router.common.network.MyResult;

/**
 * Endpoints of this service; get an instance through BXMHttpManager so one client is reused.
 */
public interface BXMApiStores {

    /**
     * 上报应用激活
     */
    @f_2(a = "dting/monitor/appActivate")
    Observable<MyResult<String>> appActivate(@t(a = "imei") String imei, @t(a = "bxmId") String bxmId);
}
