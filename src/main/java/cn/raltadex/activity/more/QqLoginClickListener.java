/*
 * Runs the first QQ Weibo OAuth step on click. It signs a request-token query with the shared
 * static SetActivity.qqOAuth session and sends it. If parseToken accepts the reply into that
 * session, it opens the authorize page with the session's token.
 */
package cn.raltadex.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import qq.weibo.sdk.beans.QParameter;
import qq.weibo.sdk.utils.OAuthConfig;
import qq.weibo.sdk.utils.OAuthSigner;
import qq.weibo.sdk.utils.QHttpClient;

/**
 * 腾讯微博授权：取得request token后打开授权页面，授权后回到OAuthActivityQ
 * 
 */
final class QqLoginClickListener implements View.OnClickListener {
 private SetActivity activity;

 QqLoginClickListener(SetActivity activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  try {
   List<QParameter> params = SetActivity.qqOAuth.getOAuthParams();
   // The callback parameter is added before buildQuery so it is part of the signed query sent for
   // the request token.
   params.add(new QParameter("oauth_callback", SetActivity.QQ_CALLBACK));
   String query = OAuthSigner.buildQuery(OAuthConfig.requestUrl, "GET",
     SetActivity.qqOAuth.getConsumerSecret(), "", params);
   if (OAuthSigner.parseToken(QHttpClient.httpGet(OAuthConfig.requestUrl, query), SetActivity.qqOAuth)) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW,
      Uri.parse(OAuthConfig.authorizeUrl + "?oauth_token=" + SetActivity.qqOAuth.getToken())));
   }
  } catch (Exception e) {
   // Network or signing failures are only logged, and the click then has no visible effect.
   e.printStackTrace();
  }
 }
}
