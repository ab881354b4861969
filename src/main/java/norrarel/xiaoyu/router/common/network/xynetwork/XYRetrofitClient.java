package norrarel.xiaoyu.router.common.network.xynetwork;

import android.annotation.SuppressLint;

import e.ac;
import e.u;
import e.x;

import g.a.a.h;
import g.n;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import norrarel.xiaoyu.router.common.network.MyConverter.BaseConverterFactory;

public class XYRetrofitClient {

    /**
     * Public and mutable, but read only when a client is built; after the singleton exists,
     * changing it has no effect.
     */
    public static String URL = "https://ads.example/";
    final XYApiStores mApiStores;

    public XYApiStores getApiStores() {
        return mApiStores;
    }


    XYRetrofitClient() {
        n retrofit = new n.a_2()
                .a(URL)
                .a(true)
                .a(getOkHttpClient())
                .a(BaseConverterFactory.create())
                .a(h.a())
                .a();

        // Each construction builds a fresh client; XYHttpManager keeps only the first.
        mApiStores = retrofit.a(XYApiStores.class);
    }

    @SuppressLint("MissingPermission")
    private x getOkHttpClient(){

        x.a_2 mBuilder = new x.a_2();

        // Every request passes through here and is sent on as the rebuilt copy; the response is
        // returned unchanged.
        mBuilder.a(new u() {
            @Override
            public ac intercept(a_2 chain) throws IOException {
                // 以重新构建的请求副本继续执行
                ac response = chain.a(chain.a().e().b());
                return response;
            }
        });

        // 15 * 1000L = 15000 ms, the same value for all three settings below.
        mBuilder.a(15 * 1000L, TimeUnit.MILLISECONDS);
        mBuilder.b(15 * 1000L, TimeUnit.MILLISECONDS);
        mBuilder.c(15 * 1000L, TimeUnit.MILLISECONDS);

        mBuilder.b(true);
        return mBuilder.a();
    }

}
