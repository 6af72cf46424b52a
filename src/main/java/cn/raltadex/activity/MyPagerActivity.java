/*
 * Shows a full-screen, title-less welcome pager. Four guide drawables are loaded, with the last
 * two from the same resource guide3. A GuideHelper is shown only when UserPrefs reports the first
 * run. A ViewPager then gets an ImagePagerAdapter and a PagerPageChangeListener, both built with
 * this activity.
 */
package cn.raltadex.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import cn.raltadex.R;
import cn.raltadex.common.UserPrefs;

//欢迎
public class MyPagerActivity extends Activity {
	
	private ViewPager pager;
	Drawable[] guideDrawables = new Drawable[4];
	private ImagePagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature has to run before setContentView, which is called two lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        guideDrawables[0] = getResources().getDrawable(R.drawable.guide1);
        guideDrawables[1] = getResources().getDrawable(R.drawable.guide2);
        guideDrawables[2] = getResources().getDrawable(R.drawable.guide3);
        guideDrawables[3] = getResources().getDrawable(R.drawable.guide3);
		
		// 导航图
		cn.raltadex.db.GuideHelper guide = new cn.raltadex.db.GuideHelper();
		
		// The first-run flag is marked done right after the guide is shown, so later launches skip
		// it.
		if (UserPrefs.isFirstCopy(MyPagerActivity.this)) {
			guide.show(MyPagerActivity.this);
			// 标记已完成
			UserPrefs.markFirstCopyDone(MyPagerActivity.this);
		}
		
		pagerAdapter =new ImagePagerAdapter(this);
        
        pager = (ViewPager) this.findViewById(R.id.awesomepager);
        pager.setAdapter(pagerAdapter);
        
        pager.setOnPageChangeListener(new PagerPageChangeListener(this));

	}
}
