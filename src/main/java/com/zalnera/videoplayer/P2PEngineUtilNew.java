/*
 * Builds the local URLs through which the player reaches a P2P engine listening on LOCAL_HOST, and
 * queries that engine for status. Each HTTP or RTSP builder asks MediaSDK for the port of its
 * scheme, URL-encodes the playlink as UTF-8 and fills one of the format constants. On any
 * throwable it logs and returns null, so callers must check for null. getPlayInfo and
 * getMediaInfoPPVOD2 issue GETs against the engine and return the parsed or raw result, while
 * closeM3U8Connection hands its work to a background pool. getZALNERA3Url and getPPVOD2Url only
 * prefix the raw, unencoded playlink with a scheme.
 */
package com.zalnera.videoplayer;

import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.bean.PlayInfo;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.ThreadPool;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class P2PEngineUtilNew {
	/**
	 * Query key for the bandwidth type; addPlaylinkParam appends it with one of the P2PType_
	 * values below, e.g. "bwtype=1".
	 */
	public static final String P2PType = "bwtype=";
	public static final String P2PType_CDN = "2";
	public static final String P2PType_CDNP2P = "1";
	public static final String P2PType_P2P = "0";
	@Deprecated
	public static final String TYPE_ZALNERA = "zalnera";
	@Deprecated
	public static final String TYPE_ZALNERA2 = "zalnera2";
	public static final String TYPE_ZALNERA3 = "zalnera3";
	@Deprecated
	public static final String TYPE_PPVOD = "ppvod";
	public static final String TYPE_PPVOD2 = "ppvod2";
	public static final String TYPE_UNICOM = "ppliveunicom";

	/** 本机 P2P 引擎的地址，设置 p2p.engine.host 可改 */
	private static final String LOCAL_HOST = System.getProperty("p2p.engine.host", "127.0.0.1");
	/**
	 * In each HTTP format below the first %s is the engine port and the second the URL-encoded
	 * playlink, in that order.
	 */
	private static final String RECORD_MP4_PPVOD2_FORMAT = "http://"
	    + LOCAL_HOST + ":%s/record.mp4?type=" + TYPE_PPVOD2 + "&playlink=%s";

	/**
	 * Same as the MP4 form but asks for an M3U8 playlist, passing segment_duration=5 to the
	 * engine.
	 */
	private static final String RECORD_M3U8_PPVOD2_FORMAT = "http://"
	        + LOCAL_HOST + ":%s/record.m3u8?type=" + TYPE_PPVOD2 + "&playlink=%s"
	        + "&mux.M3U8.segment_duration=5";

	/**
	 * Only chunked=true distinguishes this from RECORD_M3U8_PPVOD2_FORMAT.
	 */
	private static final String RECORD_M3U8_CHUNKED_FORMAT = "http://"
            + LOCAL_HOST + ":%s/record.m3u8?type=" + TYPE_PPVOD2 + "&playlink=%s"
            + "&mux.M3U8.segment_duration=5&chunked=true";
	
	private static final String PLAY_M3U8_PPLIVE3_FORMAT = "http://"
	        + LOCAL_HOST + ":%s/play.m3u8?type=" + TYPE_ZALNERA3 + "&playlink=%s";

	/**
	 * Takes three values in order: RTSP port, type name, encoded playlink.
	 */
	private static final String RTSP_ES_FORMAT = "rtsp://" + LOCAL_HOST
	        + ":%s/play.es?type=%s&playlink=%s";
	private static final String PPVOD2_URL_FORMAT = TYPE_PPVOD2 + ":///%s";
	private static final String ZALNERA3_URL_FORMAT = TYPE_ZALNERA3 + ":///%s";

	/** 直接获取P2P引擎提供的 警告、状态等信息 */
	private static final String PLAYINFO_FORMAT = "http://" + LOCAL_HOST
	        + ":%s/playinfo.mp4";

	/** 获取直播流信息 */
	private static final String MEDIAINFO_FORMAT = "http://" + LOCAL_HOST + ":%s/mediainfo.mp4?type=" + TYPE_PPVOD2 + "&playlink=%s";
	
	/** 关闭m3u8请求 */
	private static final String CLOSE_FORMAT = "http://" + LOCAL_HOST + ":%s/close";

	private static final String HTTP_SCHEME = "http";
	private static final String RTSP_SCHEME = "rtsp";

	private static ExecutorService THREAD_POOL = Executors
	        .newFixedThreadPool(3);

	/**
	 * Shared builder for the three RTSP ES getters. The timestamp is appended before encoding, so
	 * it travels inside the playlink value: "abc" at 1000 ms becomes "abc&t=1000", encoded as
	 * "abc%26t%3D1000", which gives a distinct URL for the same link on each call.
	 */
	private static String buildRtspEsUrl(String playlink, String type) {
		playlink = playlink + "&t=" + System.currentTimeMillis();
		try {
			return String
			        .format(RTSP_ES_FORMAT,
			                MediaSDK.getPort(RTSP_SCHEME),
			                type,
			                URLEncoder.encode(playlink,
			                        "utf-8"));
		} catch (Throwable t) {
			// Any failure, including one from MediaSDK.getPort, is only logged; the caller gets
			// null.
			LogUtils.error(t.toString());
		}
		return null;
	}

	/**
	 * 添加播放链接的参数
	 * 
	 * @param origin
	 *            原始的播放链接
	 * @param bwType
	 *            P2PType_XXX 中的一个
	 * @param type
	 *            类型，可为空
	 */
	@Deprecated
	public static String addPlaylinkParam(String origin, String bwType,
	        String type) {
		// Always joins with "?", so origin is expected to carry no query yet. For example, origin
		// "x", bwType "2" and type "ppvod2" give "x?bwtype=2&type=ppvod2", while an empty or null
		// type drops the &type part.
		String ret = origin + "?" + P2PType + bwType;
		if (!TextUtils.isEmpty(type)) {
			ret += "&type=" + type;
		}

		return ret;
	}

	/**
	 * 关闭m3u8连接
	 * @param domian
	 */
	public static void closeM3U8Connection(final String domian) {
	    // Hands the close work to ThreadPool as an M3u8CloseTask instead of doing it on the
	    // calling thread.
	    ThreadPool.add(new M3u8CloseTask(domian));
	}
	
	
	/**
	 * 获取HTTP ZALNERA3播放地址
	 * 
	 * @param playlink
	 *            播放链接
	 * @return HTTP播放地址
	 */
	public static final String getHttpM3U8ZALNERA3Url(String playlink) {
		try {
			// Encoding keeps the playlink a single query value: "a b&c" becomes "a+b%26c", so its
			// own & cannot split the engine's query string.
			return String.format(PLAY_M3U8_PPLIVE3_FORMAT,
			        MediaSDK.getPort(HTTP_SCHEME),
			        URLEncoder.encode(playlink,
			                "utf-8"));
		} catch (Throwable t) {
			LogUtils.error(t.toString());
		}

		return null;
	}
	
	/**
	 * 获取HTTP PPVOD2 M3U8播放地址
	 * 
	 * @param playlink
	 *            播放链接
	 * @return HTTP播放地址
	 */
	public static final String getHttpM3u8PPVOD2Url(String playlink) {
		
		try {
			return String.format(RECORD_M3U8_PPVOD2_FORMAT,
			        MediaSDK.getPort(HTTP_SCHEME),
			        URLEncoder.encode(playlink,
			                "utf-8"));
		} catch (Throwable t) {
			LogUtils.error(t.toString());
		}

		return null;
	}

	/**
	 * 获取HTTP PPVOD2 M3U8播放地址
	 * 
	 * @param playlink
	 *            播放链接
	 * @return HTTP播放地址
	 */
	public static final String getHttpM3u8PPVOD2UrlwithChunked(String playlink) {
	    
	    try {
            return String.format(RECORD_M3U8_CHUNKED_FORMAT,
                    MediaSDK.getPort(HTTP_SCHEME),
                    URLEncoder.encode(playlink,
                            "utf-8"));
        } catch (Throwable t) {
            LogUtils.error(t.toString());
        }

        return null;
    }
	
	/**
	 * 获取HTTP PPVOD2 MP4播放地址
	 * 
	 * @param playlink
	 *            播放链接
	 * @return HTTP播放地址
	 */
	public static final String getHttpMp4PPVOD2Url(String playlink) {
		try {
			return String.format(RECORD_MP4_PPVOD2_FORMAT,
			        MediaSDK.getPort(HTTP_SCHEME),
			        URLEncoder.encode(playlink,
			                "utf-8"));
		} catch (Throwable t) {
			LogUtils.error(t.toString());
		}

		return null;
	}

	/**
	 * 获取P2P引擎提供的 警告、状态等信息
	 * 
	 * @return
	 */
	public static final PlayInfo getPlayInfo() {
		// GET against the engine's playinfo endpoint; a null or empty body means no answer and
		// yields null.
		final String responseText = HttpUtils.httpGet(String.format(
		        PLAYINFO_FORMAT, MediaSDK.getPort(HTTP_SCHEME)), null);
		if (TextUtils.isEmpty(responseText)) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
			        .newInstance();
			try {
				// keep the parser from loading external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// not every parser knows these features
			}
			DocumentBuilder documentBuilder = factory.newDocumentBuilder();
			Document doc = documentBuilder
			        .parse(new ByteArrayInputStream(responseText
			                .getBytes("utf-8")));

			Element root = doc.getDocumentElement();
			// getElementsByTagName matches descendants at any depth, and only the first download
			// element is read; the same holds for each child lookup below.
			NodeList downloadNodes = root
			        .getElementsByTagName("download");
			PlayInfo playInfo = new PlayInfo();
			if (downloadNodes != null && downloadNodes.getLength() > 0) {
				Element downloadNode = (Element) downloadNodes.item(0);
				// Fields whose child element is absent keep whatever default PlayInfo.Download
				// gives them.
				playInfo.download = new PlayInfo.Download();

				downloadNodes = downloadNode
				        .getElementsByTagName("speed");
				if (downloadNodes != null && downloadNodes.getLength() > 0) {
					// An empty element such as <speed/> has no first child, so getNodeValue throws
					// NullPointerException; the outer catch turns that into a null result for the
					// whole call.
					String value = downloadNodes.item(0).getFirstChild()
					        .getNodeValue();
					playInfo.download.speed = ParseUtil.parseInt(value);
				}

				downloadNodes = downloadNode
				        .getElementsByTagName("area");
				if (downloadNodes != null && downloadNodes.getLength() > 0) {
					String value = downloadNodes.item(0).getFirstChild()
					        .getNodeValue();
					playInfo.download.area = ParseUtil.parseInt(value);
				}

				downloadNodes = downloadNode
				        .getElementsByTagName("percent");
				if (downloadNodes != null && downloadNodes.getLength() > 0) {
					String value = downloadNodes.item(0).getFirstChild()
					        .getNodeValue();
					playInfo.download.percent = ParseUtil.parseInt(value);
				}

				downloadNodes = downloadNode
				        .getElementsByTagName("headpercent");
				if (downloadNodes != null && downloadNodes.getLength() > 0) {
					String value = downloadNodes.item(0).getFirstChild()
					        .getNodeValue();
					playInfo.download.headpercent = ParseUtil.parseInt(value);
				}
			} else {
				// A response without a download element counts as no information rather than as an
				// empty PlayInfo.
				playInfo = null;
			}

			return playInfo;
		} catch (Exception e) {
			// Parse errors and malformed values end here, so callers see null, just as for an
			// empty response.
			LogUtils.error(e.toString(), e);
		}

		return null;
	}

	/**
	 * 获取格式为 ES 数据流的 ZALNERA3 RTSP 播放地址
	 * 
	 * @param playlink
	 *            播放链接
	 * @return RTSP播放地址
	 */
	public static String getRtspEsZALNERA3Url(String playlink) {
	    // ES streams use the RTSP port, not the HTTP one, through buildRtspEsUrl.
	    return buildRtspEsUrl(playlink, TYPE_ZALNERA3);
	}

	
	/**
	 * 获取格式为 ES 数据流的 PPVOD2 RTSP 播放地址
	 * 
	 * @param playlink
	 *            播放链接
	 * @return RTSP播放地址
	 */
	public static String getRtspEsPPVOD2Url(String playlink) {
		return buildRtspEsUrl(playlink, TYPE_PPVOD2);
	}

	/**
	 * 获取格式为 ES 数据流的 UNICOM RTSP 播放地址
	 * 
	 * @param playlink
	 *            播放链接
	 * @return RTSP播放地址
	 */
	public static String getRtspEsUnicomUrl(String playlink) {
		return buildRtspEsUrl(playlink, TYPE_UNICOM);
	}
	
	/**
	 * 获取PPLIVE3播放地址
	 * 
	 * @param playlink
	 * @return ZALNERA3格式的播放地址
	 */
	public static final String getZALNERA3Url(String playlink) {
		// Unlike the HTTP and RTSP builders, this inserts the playlink as given, without URL
		// encoding.
		return String.format(ZALNERA3_URL_FORMAT, playlink);
	}
	
	/**
	 * 获取PPVOD2播放地址
	 * 
	 * @param playlink
	 * @return PPVOD2格式的播放地址
	 */
	public static final String getPPVOD2Url(String playlink) {
		return String.format(PPVOD2_URL_FORMAT, playlink);
	}
	
	
	/**
	 * 获取直播流信息， 时移信息
	 * @param playlink
	 * @return
	 */
	public static final String getMediaInfoPPVOD2(String playlink) {
	    try {
            // Returns the engine's response text unparsed; any throwable is logged and yields
            // null.
            return HttpUtils.httpGet(String.format(MEDIAINFO_FORMAT,
                    MediaSDK.getPort(HTTP_SCHEME), URLEncoder.encode(playlink,
                            "utf-8")),
                    null, 60000);
        } catch (Throwable t) {
            LogUtils.error(t.toString());
        }
	    
	    return null;
	}
	
}
