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
		new a.a.a.a.a_2();
		String contentString = activity.weiboInput.getText().toString().trim();
		try {
			a.a.a.b.a_2 auth = activity.oauthClient;
			String content = new StringBuilder(String.valueOf(contentString))
					.toString();
			String clientip = activity.requestUrl;
			List localList = new ArrayList();
			localList.add(new a.a.a.b.c("format", "json"));
			localList.add(new a.a.a.b.c("content", content));
			localList.add(new a.a.a.b.c("clientip", clientip));
			localList.add(new a.a.a.b.c("jing", ""));
			localList.add(new a.a.a.b.c("wei", ""));
			localList.addAll(auth.c());

			new a.a.a.c.b_2();
			String jsonString = a.a.a.c.b_2.a("http://open.t.qq.com/api/t/add", "POST",
					auth.d(), auth.f(), localList);

			String json = a.a.a.c.d.b("http://open.t.qq.com/api/t/add".trim(),
					jsonString.trim());
			new StringBuilder(String.valueOf(json)).toString();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
}
