/*
 * Settings screen whose two buttons start Sina and QQ Weibo authorization. The callback addresses
 * and the QQ session and signer are static, so the click listeners and later activities share one
 * instance for the whole process.
 */
package cn.raltadex.activity.more;

import android.app.Activity;
import android.os.Bundle;

import cn.raltadex.R;

/**
 * 设置：绑定新浪微博和腾讯微博
 */
public class SetActivity extends Activity {
	// 新浪微博和腾讯微博授权后浏览器返回的地址
	static final String SINA_CALLBACK = "raltadex://sina";
	static final String QQ_CALLBACK = "raltadex://qq";

	// 腾讯微博授权，OAuthActivityQ 创建时读取
	public static qq.weibo.sdk.beans.OAuthSession qqOAuth = new qq.weibo.sdk.beans.OAuthSession(
			"QQ_APP_KEY_PLACEHOLDER", "QQ_APP_SECRET_PLACEHOLDER");
	public static qq.weibo.sdk.utils.OAuthSigner qqOAuthSigner = new qq.weibo.sdk.utils.OAuthSigner();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		findViewById(R.id.btn_sina).setOnClickListener(new SinaLoginClickListener(this));
		findViewById(R.id.btn_qq).setOnClickListener(new QqLoginClickListener(this));
	}
}
