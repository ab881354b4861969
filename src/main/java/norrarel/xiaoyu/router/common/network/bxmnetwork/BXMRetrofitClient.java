package norrarel.xiaoyu.router.common.network.bxmnetwork;

import android.annotation.SuppressLint;

import e.ac;
import e.u;
import e.x;

import g.a.a.h;
import g.n;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class BXMRetrofitClient {

    /**
     * Public and mutable, but read only when a client is built, and the manager builds one once,
     * so later changes go unseen.
     */
    public static String URL = "https://api.bianxianmao.com/";
    final BXMApiStores mApiStores;

    public BXMApiStores getApiStores() {
        return mApiStores;
    }


    BXMRetrofitClient() {
        n retrofit = new n.a_2()
                .a(URL)
                .a(true)
                .a(getOkHttpClient())
                .a(g.b.a.a_2.a())
                .a(h.a())
                .a();

        // Each construction builds a fresh client; BXMHttpManager keeps only the first.
        mApiStores = retrofit.a(BXMApiStores.class);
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
