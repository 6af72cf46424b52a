/*
 * Shares the trimmed weiboInput text. It builds a parameter list with json format, the content, a
 * clientip taken from requestUrl, and empty jing and wei values. It then adds the session's OAuth
 * parameters, builds a signed POST query with the consumer and token secrets, and posts it. Any
 * exception prints its stack trace and shows a short failure toast.
 */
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
			List params = new ArrayList();
			params.add(new qq.weibo.sdk.beans.QParameter("format", "json"));
			params.add(new qq.weibo.sdk.beans.QParameter("content", content));
			params.add(new qq.weibo.sdk.beans.QParameter("clientip", clientip));
			params.add(new qq.weibo.sdk.beans.QParameter("jing", ""));
			params.add(new qq.weibo.sdk.beans.QParameter("wei", ""));
			// The OAuth parameters join the same list, so they reach buildQuery together with the
			// content parameters.
			params.addAll(auth.getOAuthParams());

			String query = qq.weibo.sdk.utils.OAuthSigner.buildQuery("http://open.t.qq.com/api/t/add", "POST",
					auth.getConsumerSecret(), auth.getTokenSecret(), params);

			String response = qq.weibo.sdk.utils.QHttpClient.httpPost("http://open.t.qq.com/api/t/add",
					query.trim());
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
}
