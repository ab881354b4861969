// Stand-in for umeng share's Weibo handler interface (its Response callback).
package com.umeng.socialize.media;

import com.umeng.socialize.sina.message.BaseResponse;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
