/*
 * Posts the trimmed contentInput text as a status through the shared store from AppState, using
 * the activity's token pair. Success and WeiboException each show a long toast.
 */
package cn.raltadex.activity;

import android.view.View;
import android.widget.Toast;

import cn.raltadex.state.AppState;
import weibo.WeiboException;

final class SinaShareClickListener implements View.OnClickListener {
	private OAuthActivity activity;

	SinaShareClickListener(OAuthActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		core.Store weibo = AppState.getInstance().getStore();
		// The token has to be set before updateStatus is called.
		weibo.setToken(activity.token, activity.tokenSecret);
		try {
			weibo.updateStatus(activity.contentInput.getText()
					.toString().trim());
			Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
		} catch (WeiboException e) {
			e.printStackTrace();
			Toast.makeText(activity, "不要贪心哦，类似内容的微博发一条就够啦",
					Toast.LENGTH_LONG).show();
		}

	}
}
