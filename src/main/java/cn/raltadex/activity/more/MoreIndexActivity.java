/*
 * Shows the more layout and wires its more_set entry to open SetActivity through
 * OpenSetClickListener.
 */
package cn.raltadex.activity.more;

import android.app.Activity;
import android.os.Bundle;

import cn.raltadex.R;

/**
 * 更多页面
 */
public class MoreIndexActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		findViewById(R.id.more_set).setOnClickListener(new OpenSetClickListener(this));
	}
}
