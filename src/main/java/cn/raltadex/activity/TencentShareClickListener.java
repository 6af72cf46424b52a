package cn.raltadex.activity;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

final class TencentShareClickListener implements View.OnClickListener {
	private OAuthActivityQ activity;

	TencentShareClickListener(OAuthActivityQ activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String content = activity.weiboInput.getText().toString().trim();
		try {
			qq.weibo.sdk.beans.OAuthSession auth = activity.oauthSession;
			String clientip = activity.requestUrl;
			List localList = new ArrayList();
			localList.add(new qq.weibo.sdk.beans.QParameter("format", "json"));
			localList.add(new qq.weibo.sdk.beans.QParameter("content", content));
			localList.add(new qq.weibo.sdk.beans.QParameter("clientip", clientip));
			localList.add(new qq.weibo.sdk.beans.QParameter("jing", ""));
			localList.add(new qq.weibo.sdk.beans.QParameter("wei", ""));
			localList.addAll(auth.getOAuthParams());

			String jsonString = qq.weibo.sdk.utils.OAuthSigner.buildQuery("http://open.t.qq.com/api/t/add", "POST",
					auth.getConsumerSecret(), auth.getTokenSecret(), localList);

			String json = qq.weibo.sdk.utils.QHttpClient.httpPost("http://open.t.qq.com/api/t/add",
					jsonString.trim());
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
}
