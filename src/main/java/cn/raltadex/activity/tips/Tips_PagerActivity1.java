/*
 * Shows one tip. The title and content come from the detail table through SettingsDao using the
 * intent's id extra. The summary comes straight from the tipsSummary extra.
 */
package cn.raltadex.activity.tips;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.raltadex.R;
import cn.raltadex.db.SettingsDao;
import cn.raltadex.model.ListEntry;

/**
 * 贴士详情：首页加载时保存的详情和列表中的摘要
 */
public class Tips_PagerActivity1 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);

		// A missing id extra reads as 0. When no detail row matches, the title and content views
		// keep their layout text.
		ListEntry entry = new SettingsDao(this).find(getIntent().getIntExtra("id", 0));
		if (entry != null) {
			((TextView) findViewById(R.id.tip_title)).setText(entry.getTitle());
			((TextView) findViewById(R.id.tip_content)).setText(entry.getContent());
		}
		((TextView) findViewById(R.id.tip_summary)).setText(getIntent().getStringExtra("tipsSummary"));
	}
}
