// Stand-in for umeng share's Weibo BaseResponse (passed to IWeiboHandler.Response, read by no caller).
package com.umeng.socialize.sina.message;

public class BaseResponse {
}
