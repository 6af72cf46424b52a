package cn.raltadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.raltadex.R;

import weibo.WeiboException;
import weibo.auth.RequestToken;

/**
 * 新浪微博
 */
public class OAuthActivity extends Activity {
	EditText contentInput;	
	String token;
	String tokenSecret;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo);

		contentInput = (EditText) findViewById(R.id.weiboContent);		
		contentInput.setText("我正在使用@示例应用 美眸达人，分享一下");
		
		Button loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setText("确定");		 
		
        Intent intent =getIntent();
        // Tokens come from the caller's extras. Without them, both fields stay null until onResume
        // exchanges a verifier.
        if (intent.hasExtra("sina_oauth_token")){
	        //进行微博登录时候的token
	        token = intent.getStringExtra("sina_oauth_token");
	        tokenSecret=intent.getStringExtra("sina_oauth_token_secret");
        }

		loginButton.setOnClickListener(new SinaShareClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		Uri uri = getIntent().getData();
		// The data URI is present only when the activity is opened by the callback. The verifier
		// is exchanged once and the result is stored in "userinfo" under the same key names that
		// onCreate reads; a failed exchange is told to the user.
		if (uri != null) {
			getIntent().setData(null);
			String oauthVerifier;
			try {
				oauthVerifier = uri.getQueryParameter("oauth_verifier");
				RequestToken accessToken = cn.raltadex.state.AppState.getInstance().getCallback().getAccessToken(oauthVerifier);
				token = accessToken.getToken();
				tokenSecret = accessToken.getTokenSecret();
				SharedPreferences pre=getSharedPreferences("userinfo", MODE_PRIVATE);
				SharedPreferences.Editor edit=pre.edit();
				edit.putString("sina_oauth_token", token);	
				edit.putString("sina_oauth_token_secret", tokenSecret);	
				edit.commit();
			} catch (WeiboException e) {
			e.printStackTrace();
			Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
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
		// This only finishes the activity. Unlike the home screen, it neither stops the service
		// nor kills the process.
		if (MyApplication.isExiting()) {
			finish();
		}
	}
}
