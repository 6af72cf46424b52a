/*
 * Sends signed form-encoded POST requests to a fixed set of service endpoints and returns each raw
 * response body as a string. One shared instance from getInstance holds the most recent Context,
 * plus a version string and customer ID that are read once from assets. Every public request
 * method joins its fields into a body, appends md5_param and a secret made from the last eight hex
 * digits of md5 over one key field plus secretSalt, and passes the URL and body to postRequest.
 * getUserIdOrDefault, getDeviceIdOrDefault and getRatio supply fallback values that callers pass
 * into those requests.
 */
package cn.raltadex.api;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

import cn.raltadex.common.DeviceUtils;
import cn.raltadex.common.UserPrefs;

public final class ApiClient {
	///api客户端单例
	private static ApiClient instance;
	///请求头部信息
	private final HashMap headers = new HashMap();
	
	private String homeUrl = "http://www.service.example/app/home_yanjing/";
	
	private String aytsCategoryUrl = "http://www.service.example/app/ayts_category/";
	
	private String aytsListUrl = "http://www.service.example/app/ayts_list/";
	
	private String aytsDetailUrl = "http://www.service.example/app/ayts_detail/";
	
	private String aytsCommentPostUrl = "http://www.service.example/app/ayts_comment_post/";
	
	private String commentAytsListUrl = "http://www.service.example/app/comment_ayts_list/";
	
	private String aytxCommentMylistUrl = "http://www.service.example/app/aytx_comment_mylist/";
	
	private String aytsCollectUrl = "http://www.service.example/app/ayts_collect/";
	
	private String aylqCategoryUrl = "http://www.service.example/app/aylq_category/";
	
	private String aylqListUrl = "http://www.service.example/app/aylq_list/";
	
	private String aylqDetailUrl = "http://www.service.example/app/aylq_detail/";
	
	private String aylqShareUrl = "http://www.service.example/app/aylq_share/";
	
	private String aylqMyreplyUrl = "http://www.service.example/app/aylq_myreply/";
	
	private String aylqMyshareUrl = "http://www.service.example/app/aylq_myshare/";
	
	private String aylqDelMyshareUrl = "http://www.service.example/app/aylq_delmyshare/";
	
	private String aylqCommentListUrl = "http://www.service.example/app/aylq_comment_list/";
	
	private String aylqCommentPostUrl = "http://www.service.example/app/aylq_comment_post/";
	
	private String logPrintUrl = "http://www.service.example/app/app_log_print/";
	
	private String registerUrl = "http://www.service.example/app/user_register/";
	
	private String loginUrl = "http://www.service.example/app/user_login/";
	
	private String changePwdUrl = "http://www.service.example/app/user_changepwd/";
	
	///意见反馈
	private String feedbackUrl = "http://www.service.example/app/feedback_female/";
	///版本更新
	private String versionUrl = "http://www.service.example/app/version/";
	///请求签名用的盐值
	private String secretSalt = "SECRET_SALT_PLACEHOLDER";
	//从资产文件 cus_id.txt 读取
	private int cusId;
	//从资产文件 localversion.txt 读取
	private String localVersion;
	
	/**
	 * Overwritten on every getInstance call, so helpers such as getRatio and getUserIdOrDefault
	 * use whichever context was passed last.
	 */
	private Context context;
	
	//标记是否已读取了版本号 避免每次getInstance(ctx)时 不停去读取资产中的文件
	private static boolean versionLoaded = false;
	/**
	 * Like versionLoaded, this flag is set after the first attempt even if the read failed, so a
	 * missing or malformed asset is never read again in the same process.
	 */
	private static boolean cusIdLoaded = false;
	// 获取本地版本
	public String getLocalVersion() {
		return localVersion;
	}
	
	// 获取客户ID
	public Integer getCusId() {
		// Autoboxes the field; it stays 0 when cus_id.txt is missing, has no '|' field, or that
		// field does not parse.
		return cusId;
	}

	//获取全局唯一单例对象：
	public static ApiClient getInstance(Context ctx) {
		if (instance == null) {
			instance = new ApiClient();
		}
		
		//必须放在此处
		instance.context = ctx;
		
		// The context must already be assigned above, because readVersion and readCusId open the
		// assets through it.
		if (!versionLoaded) {
			instance.readVersion();
			versionLoaded = true;
		}
		if (!cusIdLoaded) {
			instance.readCusId();
			cusIdLoaded = true;
		}
		return instance;
	}
	
	// 读取版本
	private void readVersion() {
		// Reads the whole asset into a buffer sized by available(), decodes it as UTF-8 and keeps
		// the text between the first and second '|'. For example, "v|2.1" gives "2.1". On any
		// failure the trace is printed and localVersion stays null.
		try {
			InputStream is = context.getResources().getAssets()
					.open("localversion.txt");
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			String temp = EncodingUtils.getString(buffer, "utf-8");
			String[] tempstr = temp.split("\\|");
			if (tempstr.length > 1) {
				localVersion = tempstr[1];
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 读取客户ID
	private void readCusId() {
		// Parses the text between the first and second '|' as a decimal int, so "id|15" gives 15.
		// Any extra character in that field, including a trailing newline, makes parseInt throw;
		// the exception is caught here and cusId stays 0.
		try {
			InputStream is = context.getResources().getAssets()
					.open("cus_id.txt");
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			String temp = EncodingUtils.getString(buffer, "utf-8");
			String[] tempstr = temp.split("\\|");
			if (tempstr.length > 1) {
				cusId = Integer.parseInt(tempstr[1]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns the lowercase hex MD5 digest of the string's UTF-8 bytes. The process exits if the
	 * MD5 algorithm is unavailable.
	 */
	private static String md5(String string) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = md5.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// A byte below 0x10 produces one hex digit, so a "0" is put in front of it: 0x0a
			// becomes "0a". This keeps the result at exactly 32 characters, which the callers'
			// substring(24, 32) depends on.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}
	
	// 表单值按 UTF-8 做 URL 编码，'&'、'=' 等字符不会拆开字段
	private static String encode(String value) {
		try {
			// String.valueOf turns a null value into "null" before encoding, and spaces become
			// "+".
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	//向指定URL发送POST方法的请求
			private String postRequest(String url, String param) {
				// Opens a connection, writes param as the request body and returns the response
				// lines. Any exception is printed and the method returns what was read so far,
				// which is "" if nothing was read. Callers therefore cannot tell a failure from an
				// empty body.
				PrintWriter out = null;
				BufferedReader in = null;
				String result = "";
				try {
					URL realUrl = new URL(url);
					// 打开和URL之间的连接
					URLConnection conn = realUrl.openConnection();
					// 设置通用的请求属性
					conn.setRequestProperty("accept", "*/*");
					conn.setRequestProperty("connection", "Keep-Alive");
					
					// Builds "k1:v1;k2:v2" from the headers map, with a ';' after every entry
					// except the last. A null or blank value is written as "empty".
					StringBuffer headerBuffer = new StringBuffer();
					Set headerSet = headers.keySet();
					Iterator iterator = headerSet.iterator();
					int headerNum = 0;
					
					while (iterator.hasNext()) {
						headerNum++;
						Object key = iterator.next();
						
						if (key != null) {
							headerBuffer.append(key).append(":");
							String strTemp = key.toString();
							String strValue = headers == null ? "empty" : headers
									.get(strTemp) == null ? "empty" : headers.get(strTemp).toString();
							strValue = "".equals(strValue.trim()) ? "empty" : strValue;
							
							headerBuffer.append(strValue);
							
							if (headerNum != headerSet.size()) {
								headerBuffer.append(";");
							}
						}
					}
					// The flattened header string is sent as the user-agent value.
					conn.setRequestProperty("user-agent", headerBuffer
							.toString());
					// 发送POST请求必须设置如下两行
					conn.setDoOutput(true);
					// setDoOutput(true) makes the HTTP connection send a POST, and it must be set
					// before getOutputStream is called.
					conn.setDoInput(true);
					// 获取URLConnection对象对应的输出流
					out = new PrintWriter(conn.getOutputStream());
					
					// 发送请求参数
					out.print(param);

					// flush输出流的缓冲
					out.flush();

					// 定义BufferedReader输入流来读取URL的响应
					in = new BufferedReader(new InputStreamReader(conn
							.getInputStream(), "UTF-8"));
					String line;
					int lineCount = 0;
					// Joins the lines with "\n" and drops the line terminators, so a body of
					// "a\nb\n" comes back as "a\nb".
					while ((line = in.readLine()) != null) {
						if (lineCount == 0) {
							result += line;
						} else {
							result += "\n" + line;
						}
						lineCount += 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closes the writer and the reader in finally so both are released whether or
					// not the request succeeded.
					try {
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				return result;
			}

	
			
	/**
	 * 版本更新
	 */
	public String fetchVersion(int cusId, String os) {
		String url = versionUrl;
		// The secret is characters 24 to 31 of md5(decimal cusId + secretSalt). For cusId 7 the
		// string hashed is "7" followed by the salt. md5_param=cus_id names the field that went
		// into the hash.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&os=" + os + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId))
						+ secretSalt).substring(24, 32)))
				.toString();
		return postRequest(url, param);
	}
	
	/**
	 * 访问统计
	 * @param type 进入为1，离开为0
	 * @param page 页面
	 * @return 服务器返回内容
	 */
	public String logPrint(int cusId, String userId, String imei, String type, String page) {
		String url = logPrintUrl;
		// userId, imei, type and page are inserted unencoded, so they must not contain '&' or '='.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + userId + "&imei=" + imei + "&type=" + type + "&page=" + page +
						"&md5_param=cus_id&secret=" + md5(String.valueOf(cusId) + secretSalt)
						.substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * 首页，上传分辨率
	 * 
	 * @return 服务器返回内容
	 */
	public String fetchHome(int cusId, String user_id, String ratio) {
		String url = homeUrl;
		// ratio is expected in the "480x800" form that getRatio produces.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&ratio=" + ratio + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId))
						+ secretSalt).substring(24, 32)))
				.toString();

		return postRequest(url, param);
	}
	
	/**
	 * ayts 详细，上传当前设备的分辨率
	 * 
	 * @return 服务器返回内容
	 */
	public String fetchAytsDetail(int cusId, String user_id, String objId, String ratio) {
		String url = aytsDetailUrl;
		// All fields are inserted raw, and only cusId feeds the secret.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&obj_id=" + objId + "&ratio=" + ratio + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId))
						+ secretSalt).substring(24, 32)))
				.toString();

		return postRequest(url, param);
	}
	
	/**
	 * ayts 发表评论
	 * 
	 * @return 服务器返回内容
	 */
	public String postAytsComment(int cusId, String userId, String objId, String attitude, String content) {
		String url = aytsCommentPostUrl;
		// Only content is URL-encoded, and the attitude argument is sent under the name type.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + userId + "&obj_id=" + objId + "&type=" + attitude + "&content=" + encode(content) +
						"&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt)
						.substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * ayts 评论列表
	 * @param cusId
	 * @param objId
	 * @param type
	 * @param size
	 * @param pagenum
	 * @return 服务器返回内容
	 */
	public String fetchAytsCommentList(int cusId, String objId, String type, String size, String pagenum) {
		String url = commentAytsListUrl;
		// type, size and pagenum are sent as the caller's strings without any checks.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&obj_id=" + objId + "&type=" + type + "&size=" + size + 
						"&pagenum=" + pagenum + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * aylq 评论列表
	 * @param ratio 当前设备的分辨率
	 * @param size 每页显示的个数
	 * @param pagenum 页码
	 * @return 服务器返回内容
	 */
	public String fetchAylqCommentList(int cusId, String userId,
			String objId, String ratio, String size, String pagenum) {
		String url = aylqCommentListUrl;
		// objId is sent under the field name bbs_id.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + userId + "&bbs_id=" + objId + "&ratio=" + ratio + 
						"&size=" + size + "&pagenum=" + pagenum + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * ayts 分类列表
	 * @param cusId
	 * @param user_id
	 * @param categoryId
	 * @param size 每页显示的个数
	 * @param pagenum 页码
	 * @param ratio 当前设备的分辨率
	 * @param wordSub
	 * @return 服务器返回内容
	 */
	public String fetchAytsList(int cusId, String user_id, String categoryId, String size, String pagenum, String ratio, String wordSub) {
		String url = aytsListUrl;
		// wordSub is URL-encoded, so a null wordSub is sent as "null".
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&category_id=" + categoryId + "&size=" + size + 
						"&pagenum=" + pagenum + "&ratio=" + ratio + "&word_sub=" + encode(wordSub) + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * aylq 列表
	 * @param cusId
	 * @param user_id
	 * @param catId
	 * @param size
	 * @param pagenum
	 * @param wordSub
	 * @param ratio
	 * @param hotOrNew
	 * @return 服务器返回内容
	 */
	public String fetchAylqList(int cusId, String user_id, String catId, String size, String pagenum, String wordSub, String ratio, String hotOrNew) {
		String url = aylqListUrl;
		// wordSub is the only encoded field, and hotOrNew is passed through unchanged.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&cat_id=" + catId + "&size=" + size + 
						"&pagenum=" + pagenum + "&word_sub=" + encode(wordSub) + 
						"&ratio=" + ratio + "&hot_or_new=" + hotOrNew + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * aylq 详细
	 * @param cusId
	 * @param userId
	 * @param bbsId
	 * @param ratio
	 * @return 服务器返回内容
	 */
	public String fetchAylqDetail(int cusId, String userId, String bbsId, String ratio) {
		String url = aylqDetailUrl;
		// bbsId and ratio are sent raw, and the secret again depends only on cusId.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + userId + "&bbs_id=" + bbsId + "&ratio=" + ratio + 
						"&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * 获取用户ID或默认用户ID：0
	 * @return
	 */
	public String getUserIdOrDefault() {
		// Reads the stored userUid, not userId, and maps an empty value to "0".
		return UserPrefs.getUserUid(context).equals("") ? "0" :
			UserPrefs.getUserUid(context);
	}
	
	/**
	 * 获取设备ID，为空时返回 000000
	 * @return
	 */
	public String getDeviceIdOrDefault() {
		// Falls back to "000000" when the telephony service reports null or an empty ID.
		String deviceId = DeviceUtils.getDeviceId(context);
		if (deviceId == null || deviceId.equals("")) {
			deviceId = "000000";
		}
		
		return deviceId;
	}
	
	/**
	 * 获取屏幕分辨率字符串，格式为 宽x高
	 * @return
	 */
	public String getRatio() {
		// Snaps each screen dimension to a fixed step and returns "widthxheight". For 720x1280,
		// the width is over 480 so it becomes "480", and the height is over 800 so it becomes
		// "800", giving "480x800". The context must be an Activity or the cast throws.
		final int screenHeightValue = 480;
		final int screenWidthValue = 320;
		
		Activity activity = (Activity) context;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		String realHeightStr = "";
		String realWidthStr = "";
		//将分辨率归并到固定档位
		if (displayMetrics.heightPixels > 800) {
			realHeightStr = "800";
		} else if (displayMetrics.heightPixels > screenHeightValue && displayMetrics.heightPixels < 800) {
			realHeightStr = String.valueOf(screenHeightValue);
		} else if (displayMetrics.heightPixels > screenWidthValue && displayMetrics.heightPixels < screenHeightValue) {	
			realHeightStr = String.valueOf(screenWidthValue);
		} else {		
			realHeightStr = Integer.toString(displayMetrics.heightPixels);
		}
		
		// Widths of 321 to 479 become "320", and 241 to 319 become "240". Widths of exactly 480,
		// 320 or 240, and widths at or below 240, fall through to the actual value.
		if (displayMetrics.widthPixels > screenHeightValue) {
			realWidthStr = "480";
		} else if (displayMetrics.widthPixels > screenWidthValue && displayMetrics.widthPixels < screenHeightValue) {
			realWidthStr = String.valueOf(screenWidthValue);
		} else if (displayMetrics.widthPixels > 240 && displayMetrics.widthPixels < screenWidthValue) {
			realWidthStr = "240";
		} else {
			realWidthStr = Integer.toString(displayMetrics.widthPixels);
		}
		
		final String ratioValue = realWidthStr + "x" + realHeightStr;
		return ratioValue;
	}
	
	/**
	 * <br/>aylq 分类
	 * 
	 * @param cusId
	 * @param user_id
	 * @return
	 */
	public String fetchAylqCategory(int cusId, String user_id) {
		String url = aylqCategoryUrl;
		// Sends only the caller's identity fields plus the signature.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId))
						+ secretSalt).substring(24, 32)))
				.toString();
		return postRequest(url, param);
	}
	
	/**
	 * <br/>我的回帖：
	 * @param cusId
	 * @param user_id
	 * @param size
	 * @param pagenum
	 * @param wordSub
	 * @return
	 */
	public String fetchAylqMyreply(int cusId, String user_id, String size, String pagenum, String wordSub) {
		String url = aylqMyreplyUrl;
		// Paging uses size and pagenum, and wordSub is URL-encoded.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&size=" + size + 
						"&pagenum=" + pagenum + "&word_sub=" + encode(wordSub) + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * <br/>我的评论列表
	 * @param cusId
	 * @param user_id
	 * @param size
	 * @param pagenum
	 * @return
	 */
	public String fetchAytxCommentMylist(int cusId, String user_id, String size, String pagenum) {
		String url = aytxCommentMylistUrl;
		// All fields are sent raw.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&size=" + size + "&pagenum=" + pagenum + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	
	/**
	 * 我的发帖
	 * @param cusId
	 * @param user_id
	 * @param size
	 * @param pagenum
	 * @param wordSub
	 * @return
	 */
	public String fetchAylqMyshare(int cusId, String user_id, String size, String pagenum, String wordSub) {
		String url = aylqMyshareUrl;
		// Built like fetchAylqMyreply, with the same fields and encoding.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&size=" + size + 
						"&pagenum=" + pagenum + "&word_sub=" + encode(wordSub) + "&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * 删除我的发帖
	 * @param cusId
	 * @param user_id
	 * @param objId
	 * @return
	 */
	public String deleteAylqShare(int cusId, String user_id, String objId) {
		String url = aylqDelMyshareUrl;
		// objId identifies the post and is sent raw.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + user_id + "&obj_id=" + objId + 
						"&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt).substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * aylq 发表评论
	 * 
	 * @return 服务器返回内容
	 */
	public String postAylqComment(int cusId, String userId, String objId, String content) {
		String url = aylqCommentPostUrl;
		// content is URL-encoded, and objId goes under obj_id, unlike fetchAylqCommentList, which
		// uses bbs_id.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + userId + "&obj_id=" + objId + "&content=" + encode(content) +
						"&md5_param=cus_id&secret=" + md5((String.valueOf(cusId)) + secretSalt)
						.substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * 收藏
	 * 
	 * @param type 收藏操作类型
	 * @param objId 后台的OBJID字段
	 * @return 服务器返回内容
	 */
	public String collectAyts(int cusId, String userId, String type, String objId) {
		String url = aytsCollectUrl;
			// type and objId are passed through unchanged.
			String param = new StringBuffer().append(
					("cus_id=" + cusId + "&user_id=" + userId + "&type=" + type + "&obj_id=" + objId 
							+ "&md5_param=cus_id&secret=" + md5(String.valueOf(cusId) + secretSalt)
							.substring(24, 32))).toString();
			return postRequest(url, param);
	}
	
	/**
	 * 取得 ayts 分类
	 * 
	 * @return 服务器返回内容
	 */
	public String fetchAytsCategory(int cusId, String userId) {
		String url = aytsCategoryUrl;
			// Sends only cus_id, user_id and the signature.
			String param = new StringBuffer().append(
					("cus_id=" + cusId + "&user_id=" + userId 
							+ "&md5_param=cus_id&secret=" + md5(String.valueOf(cusId) + secretSalt)
							.substring(24, 32))).toString();
			return postRequest(url, param);
	}
	
	/**
	 * 登录
	 * 
	 * @param cusId
	 * @param userName 用户名
	 * @param pwd 密码
	 * @return 服务器返回内容
	 */
	public String login(int cusId, String userName, String pwd) {
		String url = loginUrl;
		// The user name and password are URL-encoded. The secret still comes from cusId alone.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_name=" + encode(userName) + "&pwd=" + encode(pwd)
						+ "&md5_param=cus_id&secret=" + md5(String.valueOf(cusId) + secretSalt)
						.substring(24, 32))).toString();
		return postRequest(url, param);
	}
	
	/**
	 * 注册
	 * 
	 * @return 服务器返回内容
	 */
	public String register(String userName, String pwd, String pwd2, String imei){
		String url = registerUrl;
		// There is no cus_id here. md5_param=user_name, and the secret is computed from the
		// unencoded userName plus the salt, so a null userName is hashed as "null".
		String param = new StringBuffer().append(
				("user_name=" + encode(userName) + "&pwd=" + encode(pwd) +"&pwd2=" + encode(pwd2) + "&res= 0&imei=" + imei +  
				"&md5_param=user_name&secret=" + md5(String.valueOf(userName) + secretSalt)
						.substring(24, 32))).toString();
			return postRequest(url, param);
	}
	
	/**
	 * 更改密码
	 * 
	 * @return 服务器返回内容
	 */
	public String changePassword(int cusId, String uid, String oldPassword, 
			String newPassword, String rePassword) {
		String url = changePwdUrl;
			// All three passwords are URL-encoded, and uid is sent raw.
			String param = new StringBuffer().append(
					("cus_id=" + cusId + "&uid=" + uid +"&old_pwd=" + encode(oldPassword) + 
							"&new_pwd=" + encode(newPassword) + "&re_new_pwd=" + encode(rePassword) +  
							"&md5_param=cus_id&secret=" + md5(String.valueOf(cusId) + secretSalt)
							.substring(24, 32))).toString();
			return postRequest(url, param);
	}
	
	/**
	 * 意见反馈
	 * @return 服务器返回内容
	 */
	public String feedback(int cusId, String userId, String phoneNum, String content)  {
		String url = feedbackUrl;
		// The phone number and content are URL-encoded, and userId is sent raw.
		String param = new StringBuffer().append(
				("cus_id=" + cusId + "&user_id=" + userId + "&phone_num=" + encode(phoneNum) + "" +
						"&content=" + encode(content) +
								"&md5_param=cus_id&secret=" + md5(String.valueOf(cusId) + secretSalt)
				.substring(24, 32))).toString();
			return postRequest(url, param);
	}
}
