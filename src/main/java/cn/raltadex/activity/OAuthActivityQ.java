/*
 * Shares text after OAuth by using a session object held in the static SetActivity.qqOAuth.
 * onCreate copies a token and secret from the intent extras into that session and attaches
 * TencentShareClickListener to the button. onResume handles the callback URI, exchanges the
 * verifier for an access token, and saves the session through TokenStore unless its status is 2.
 */
package cn.raltadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.raltadex.R;
import cn.raltadex.activity.more.SetActivity;

/**
 * 腾讯微博
 */
public class OAuthActivityQ extends Activity {
	EditText weiboInput;
	String requestUrl;
	qq.weibo.sdk.beans.OAuthSession oauthSession;
	private Button loginButton;
	
	private String  imagePath = "/mnt/sdcard/mydesert.jpg";
	private qq.weibo.sdk.utils.OAuthSigner oauthSigner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo);
		loginButton = (Button) findViewById(R.id.btnLogin);
		weiboInput = (EditText) findViewById(R.id.weiboContent);

		Intent intent =getIntent();
        if (intent.hasExtra("oauth_token")){
	        //进行微博登录时候的token
	        String oauth_token=intent.getStringExtra("oauth_token");
	        String oauth_token_secret=intent.getStringExtra("oauth_token_secret");
	        // This is the same object as SetActivity.qqOAuth, so these setters change the session
	        // for every other holder too.
	        oauthSession=SetActivity.qqOAuth;
	        oauthSession.setToken(oauth_token);
			oauthSession.setTokenSecret(oauth_token_secret);
	        
        }
       
		loginButton.setOnClickListener(new TencentShareClickListener(this));
	
	}

	@Override
	public void onResume() {
		super.onResume();
		Uri uri =getIntent().getData();
		// The callback URI carries the verifier and the request token. Both are written into the
		// shared session before the exchange, which runs once for each callback.
		if (uri != null) {			
			getIntent().setData(null);
			String oauth_verifier = uri.getQueryParameter("oauth_verifier");
			String oauth_token = uri.getQueryParameter("oauth_token");
			oauthSession=SetActivity.qqOAuth;
			oauthSigner=SetActivity.qqOAuthSigner;
			oauthSession.setVerifier(oauth_verifier);
			oauthSession.setToken(oauth_token);
			// Status 0 is set before the exchange. Either failure path below sets it to 2, and any
			// other final status leads to the save.
			oauthSession.setStatus(0);
			requestUrl = qq.weibo.sdk.utils.OAuthConfig.requestUrl;
			try{
				// 用验证码换取access token，失败时状态置为2
				String query = qq.weibo.sdk.utils.OAuthSigner.buildQuery("https://open.t.qq.com/cgi-bin/access_token", "GET",
						oauthSession.getConsumerKey(), oauthSession.getConsumerSecret(), oauthSession.getTokenSecret());
				String response = qq.weibo.sdk.utils.QHttpClient.httpGet("https://open.t.qq.com/cgi-bin/access_token", query);
				// A response that fails to parse sets status 2, and so does an exception below.
				if(!qq.weibo.sdk.utils.OAuthSigner.parseToken(response, oauthSession)){
					oauthSession.setStatus(2);
				}
			}catch (Exception e) {
				e.printStackTrace();
				oauthSession.setStatus(2);
			}
			if(oauthSession.getStatus() != 2){
				// The session is saved only when neither parsing nor the request failed.
				cn.raltadex.util.TokenStore.saveToken(OAuthActivityQ.this, oauthSession);
			}
			
			
		}
	}
	
	/**
	 * 目的： 是否退出客户端
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Once MyApplication reports exiting, this screen finishes as soon as it starts.
		if (MyApplication.isExiting()) {
			finish();
		}
	}
}
