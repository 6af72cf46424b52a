/*
 * Builds the home screen: onCreate loads stored menu items and ad bitmaps into a CoverFlow gallery
 * and a list, fetches weather when a network is available and fills the weather panel, then wires
 * the bottom tabs to listener classes that each receive this activity. A DataLoadTask is started
 * early in onCreate. loadCityData fetches two category replies with retries and stores the parsed
 * items. showCityPopup builds a full-screen popup with a letter grid and a city grid. onStart ends
 * the process once MyApplication reports that the app is exiting.
 */
package cn.raltadex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.raltadex.R;
import cn.raltadex.api.ApiClient;
import cn.raltadex.db.DbCounter;
import cn.raltadex.model.Category;
import cn.raltadex.model.ForecastItem;
import cn.raltadex.model.Weather;
import cn.raltadex.parser.TypedCategoryParser;
import cn.raltadex.stats.StatsTracker;
import cn.raltadex.common.NetworkUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeListActivity extends Activity {

	/**
	 * Set to the newest instance in onCreate, so it always refers to the most recently created
	 * home activity.
	 */
	static Activity currentActivity = null;

	// 紫外线
	TextView t_uv = null;
	// 风力
	TextView t_wind = null;
	// 温度
	TextView t_temperature = null;
	// 湿度
	TextView t_humidity = null;
	// 天气图标
	ImageView t_weather_imageview = null;
	// 返回城市名
	TextView t_city_tv = null;

	// 天气板块
	LinearLayout layout_weather_linearlayout = null;

	// 字母索引和显示的城市名数组

	String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Eleven names shown in the popup's city grid through createCityAdapter.
	 */
	String[] cityNames = new String[] { "北京", "广州", "上海", "深圳", "天津", "石家庄",
			"沈阳", "成都", "武汉", "福州", "青岛" };

	/**
	 * These four stores are created in onCreate after the DataLoadTask has been started; menuDao
	 * and adDao supply the lists shown at startup.
	 */
	cn.raltadex.db.AdDao adDao = null;
	cn.raltadex.db.MenuDao menuDao = null;
	cn.raltadex.db.SettingsDao settingsDao = null;
	private cn.raltadex.db.CacheStore cacheStore = null;
	ApiClient apiClient = null;

	private TextView productTab = null;
	private RelativeLayout activityTab = null;
	private RelativeLayout partTab = null;
	private TextView moreTab = null;
	private TextView homeTab = null;

	/**
	 * Created on the first onCreateDialog(0) request and then reused for every later request of
	 * that id.
	 */
	ProgressDialog progressDialog = null;

	// 定义一个ArrayList用于返回菜单数据
	ArrayList<Bitmap> adList = new ArrayList<Bitmap>();
	/**
	 * Replaced in onCreate by the list from menuDao.getItems(), so this initial empty list is only
	 * a placeholder until then.
	 */
	ArrayList<cn.raltadex.model.ObjectInfo> menuItems = new ArrayList<cn.raltadex.model.ObjectInfo>();
	ArrayList<cn.raltadex.model.ObjectInfo> tipItems = new ArrayList<cn.raltadex.model.ObjectInfo>();
	ArrayList<cn.raltadex.model.BannerItem> bannerItems = new ArrayList<cn.raltadex.model.BannerItem>();

	/**
	 * A CoverFlow, whose onFling returns false, so swipes scroll the gallery without the gallery's
	 * fling.
	 */
	private CoverFlow adsCoverFlow;
	private GridView letterGrid;

	private ListView menuList;
	MenuAdapter menuAdapter;
    cn.raltadex.adapter.AdAdapter adAdapter ;

	StatsTracker statsTracker;

	/** 更新后的UI */
	public Handler handler = new UpdateHandler(this);
	/**
	 * cityGrid and cityPopup are reassigned on every showCityPopup call, so they hold the most
	 * recent popup only.
	 */
	GridView cityGrid;
    PopupWindow cityPopup;

	/** 根据选中位置切换广告指示点 */
	static void updateDots(HomeListActivity activity, int position) {
		ImageView dot1 = (ImageView) activity.findViewById(R.id.dot_1);
		// Only one of the three dots is lit. Position 0 or any negative value lights dot 1, 1
		// lights dot 2, and 2 lights dot 3. Position 3 or higher leaves all three dark.
		if (position <= 0) {
			dot1.setImageResource(R.drawable.gallery_light_frame);
		} else {
			dot1.setImageResource(R.drawable.gallery_dark_frame);
		}
		ImageView dot2 = (ImageView) activity.findViewById(R.id.dot_2);
		if (position == 1) {
			dot2.setImageResource(R.drawable.gallery_light_frame);
		} else {
			dot2.setImageResource(R.drawable.gallery_dark_frame);
		}
		ImageView dot3 = (ImageView) activity.findViewById(R.id.dot_3);
		if (position == 2) {
			dot3.setImageResource(R.drawable.gallery_light_frame);
		} else {
			dot3.setImageResource(R.drawable.gallery_dark_frame);
		}
	}

	/**
	 * Wraps each string in a map with the single key "itemText", which SimpleAdapter binds to
	 * R.id.item_text in R.layout.item_city. The order is kept, and an empty array gives an empty
	 * adapter.
	 */
	public final ListAdapter createCityAdapter(String[] items) {
		ArrayList<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
		int len = items.length;
		for (int i = 0; i < len; ++i) {
			HashMap<String, Object> entry = new HashMap<String, Object>();
			entry.put("itemText", items[i]);

			entries.add(entry);
		}

		ListAdapter adapter = new SimpleAdapter(this, entries,
				R.layout.item_city, new String[] { "itemText" },
				new int[] { R.id.item_text });
		return adapter;
	}

	/**
	 * Fetches two category replies from ApiClient with the cusId and user id. It parses each reply
	 * and stores the results through DbCounter and ForecastDao respectively.
	 */
	public final void loadCityData() {
		ApiClient apiClient = ApiClient.getInstance(this);
		DbCounter aytsCategoryDao = new DbCounter(this);
		cn.raltadex.db.ForecastDao aylqCategoryDao = new cn.raltadex.db.ForecastDao(
				this);

		String aytsCategory = apiClient.fetchAytsCategory(
				apiClient.getCusId(), apiClient.getUserIdOrDefault());
		// This and the next two checks allow up to four calls in total. Each retry runs only while
		// the reply is still null or empty, so the first non-empty reply stops the retries.
		if (aytsCategory == null || aytsCategory.equals("")) {
			aytsCategory = apiClient.fetchAytsCategory(
					apiClient.getCusId(),
					apiClient.getUserIdOrDefault());
		}

		if (aytsCategory == null || aytsCategory.equals("")) {
			aytsCategory = apiClient.fetchAytsCategory(
					apiClient.getCusId(),
					apiClient.getUserIdOrDefault());
		}

		if (aytsCategory == null || aytsCategory.equals("")) {
			aytsCategory = apiClient.fetchAytsCategory(
					apiClient.getCusId(),
					apiClient.getUserIdOrDefault());
		}

		// getBytes() without an argument encodes the reply in the platform's default charset
		// before the parser reads it.
		ArrayList<Category> categories = new cn.raltadex.parser.CategoryParser().parseCategories(new ByteArrayInputStream(aytsCategory.getBytes()));
		// The store is cleared before it is refilled, so it holds only this parse. An empty reply
		// parses to null and leaves it empty.
		aytsCategoryDao.clear();
		if (categories != null) {
			for (Category category : categories) {
				aytsCategoryDao.add(category);
			}
		}

		// 爱美丽查询接口取得的数据进行parser解析并入库
		String aylqCategory = apiClient.fetchAylqCategory(
				apiClient.getCusId(),
				apiClient.getUserIdOrDefault());
		// Same retry pattern as above: up to four calls, each made only while the reply is null or
		// empty.
		if (aylqCategory == null || aylqCategory.equals("")) {
			aylqCategory = apiClient.fetchAylqCategory(
					apiClient.getCusId(),
					apiClient.getUserIdOrDefault());
		}
		if (aylqCategory == null || aylqCategory.equals("")) {
			aylqCategory = apiClient.fetchAylqCategory(
					apiClient.getCusId(),
					apiClient.getUserIdOrDefault());
		}

		if (aylqCategory == null || aylqCategory.equals("")) {
			aylqCategory = apiClient.fetchAylqCategory(
					apiClient.getCusId(),
					apiClient.getUserIdOrDefault());
		}


		TypedCategoryParser typedCategoryParser = new cn.raltadex.parser.TypedCategoryParser();
		// A parsed reply replaces what is stored, so a second call does not add the items again.
		ArrayList<ForecastItem> items = typedCategoryParser.parseTypedCategories(new ByteArrayInputStream( aylqCategory.getBytes()));
		// Unlike aytsCategoryDao, which is cleared before the null check, this store keeps its old
		// rows when parsing yields null.
		if (items != null) {
			aylqCategoryDao.clear();
			for (ForecastItem item : items) {
				aylqCategoryDao.add(item);
			}
		}
	}

	/**
	 * Each call inflates a new view and replaces letterGrid, cityGrid and cityPopup. The letter
	 * grid lists all 26 entries of letters, and the city grid lists cityNames.
	 */
	public final void showCityPopup() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.gridview_pop, null, true);
		letterGrid = (GridView) menuView.findViewById(R.id.gridview);
		ArrayList<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
		int len = letters.length;
		for (int i = 0; i < len; ++i) {
			HashMap<String, Object> entry = new HashMap<String, Object>();
			entry.put("itemText", letters[i]);
			entries.add(entry);
		}
		SimpleAdapter adapter = new SimpleAdapter(this,
				entries, R.layout.item_menu, new String[] { "itemText" },
				new int[] { R.id.item_text });

		letterGrid.setAdapter(adapter);
		letterGrid.requestFocus();

		cityGrid = (GridView) menuView.findViewById(R.id.gridview_city);
		cityGrid.setAdapter(this.createCityAdapter(this.cityNames));
		cityGrid.requestFocus();

		// Clicks on the letter grid go to ProvinceItemClickListener and its key events go to
		// MenuKeyListener. City clicks go to WeatherItemClickListener. Each of these listeners is
		// given this activity.
		letterGrid
				.setOnItemClickListener(new ProvinceItemClickListener(this));
		letterGrid.setOnKeyListener(new MenuKeyListener(this));

		cityGrid.setOnItemClickListener(new WeatherItemClickListener(this));
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The popup is sized to the full display width and height in pixels. The third argument
		// makes it focusable, so it receives key input while shown.
		cityPopup = new PopupWindow(menuView, metrics.widthPixels,
				metrics.heightPixels, true);
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bj2);
		cityPopup.setBackgroundDrawable(new BitmapDrawable(mBitmap));
		// The popup is centered with zero offsets in the window that holds the anchor view found
		// by that id.
		cityPopup.showAtLocation((View) findViewById(R.id.aaaaaaaaa),
				Gravity.CENTER, 0, 0);
		cityPopup.update();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		apiClient = ApiClient.getInstance(this);
		currentActivity = this;

		// The service is started only when a network is available. setPackage restricts the
		// action's resolution to this app's own package.
		if (NetworkUtils.isNetworkAvailable(this)) {
		Intent intent = new Intent();
		intent.setAction("cn.bzimedia.serviece.MY_SERVIECE");
		intent.setPackage(getPackageName());
		this.startService(intent);
		}

		// Started with an empty argument array before the stores below exist.
		new DataLoadTask(this).execute(new String[0]);

		adDao = new cn.raltadex.db.AdDao(this);
		menuDao = new cn.raltadex.db.MenuDao(this);
		settingsDao = new cn.raltadex.db.SettingsDao(this);
		cacheStore = new cn.raltadex.db.CacheStore(this);

		// 获取首页菜单数据
		menuItems = menuDao.getItems();

		// 获取首页广告信息
		adList = adDao.getBitmaps();

		adsCoverFlow = (CoverFlow) findViewById(R.id.adsCoverFlow);
		adAdapter = new cn.raltadex.adapter.AdAdapter(this, adList);
		adsCoverFlow.setAdapter(adAdapter);
		// The gallery starts on the middle ad. For example, 3 ads select index 1, 4 ads select
		// index 2, and no ads select 0.
		adsCoverFlow.setSelection(adList.size() / 2);

		adsCoverFlow.setOnItemSelectedListener(new CitySpinnerSelectListener(
				this));

		menuAdapter = new MenuAdapter(
				this,this, menuItems);
		menuList = (ListView) findViewById(R.id.my_ListView);
		menuList.setAdapter(menuAdapter);
		// A transparent cache color hint stops the list from painting a solid color behind its
		// rows while scrolling.
		menuList.setCacheColorHint(Color.TRANSPARENT);
		menuList.setOnItemClickListener(new TipsItemClickListener(this));

		// 紫外线
		t_uv = (TextView) this.findViewById(R.id.ziwaixian);
		// 风力
		t_wind = (TextView) this.findViewById(R.id.fengli);
		// 温度
		t_temperature = (TextView) findViewById(R.id.wendu);
		// 湿度
		t_humidity = (TextView) findViewById(R.id.shidu);
		t_weather_imageview = (ImageView) findViewById(R.id.city_weather);
		// This default icon stays in place when there is no network or when the description stays
		// empty after the retries.
		t_weather_imageview.setImageResource(R.drawable.wqing);
		t_city_tv = (TextView) findViewById(R.id.city_text);
		t_city_tv.setOnClickListener(new RefreshClickListener(this));

		// 有网络时获取天气，否则隐藏天气板块
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The weather is requested up to three times and the description up to three times,
			// each retry only while the previous result is null or empty.
			Weather weather = cn.raltadex.data.WeatherApi.fetchWeather("101010100");

			if (weather == null || weather.equals("")) {
				weather = cn.raltadex.data.WeatherApi.fetchWeather("101010100");
			}

			if (weather == null || weather.equals("")) {
				weather = cn.raltadex.data.WeatherApi.fetchWeather("101010100");
			}

			String res = cn.raltadex.data.WeatherApi.fetchWeatherDescription("101010100");

			if (res == null || res.equals("")) {
				res = cn.raltadex.data.WeatherApi.fetchWeatherDescription("101010100");
			}
			if (res == null || res.equals("")) {
				res = cn.raltadex.data.WeatherApi.fetchWeatherDescription("101010100");
			}


			// The tests run in order, so the first match wins. "阴转小雨" starts with 阴 and gets wyin
			// even though it contains 雨. "雨夹雪" matches 雪 before 雨 and gets wxue. A text with none
			// of these gets wyun.
			if (res != null && !res.equals("")) {
				// 设置天气图标
				if (res.startsWith("晴")) {
					t_weather_imageview.setImageResource(R.drawable.wqing);
				} else if (res.startsWith("阴")) {
					t_weather_imageview.setImageResource(R.drawable.wyin);
				} else if (res.indexOf("雪") != -1) {
					t_weather_imageview.setImageResource(R.drawable.wxue);
				} else if (res.indexOf("云") != -1) {
					t_weather_imageview.setImageResource(R.drawable.wyun);
				} else if (res.indexOf("雨") != -1) {
					t_weather_imageview.setImageResource(R.drawable.wxiaoyu);
				} else {
					t_weather_imageview.setImageResource(R.drawable.wyun);
				}
			}

			// Appending "" turns the name into text; a null name shows as the word null.
			t_city_tv.setText(weather.getCityName() + "");
			// Only a UV value of exactly "2" shows 强. A null value, an empty value or any other
			// value shows 一般.
			if (weather.getUvIndex() != null) {
				if (!weather.getUvIndex().equals("")) {
					if (weather.getUvIndex().equals("2")) {
						t_uv.setText("紫外线  强");
					} else {
						t_uv.setText("紫外线  一般");
					}
				} else {
					t_uv.setText("紫外线  一般");
				}
			} else {
				t_uv.setText("紫外线  一般");
			}

			// Wind and temperature get their units appended, while humidity is shown exactly as
			// returned.
			t_wind.setText("风力     " + weather.getWindLevel() + "级");
			t_temperature.setText("温度     " + weather.getTemperature() + "℃");
			t_humidity.setText("湿度     " + weather.getHumidity());

		} else {
			layout_weather_linearlayout = (LinearLayout) findViewById(R.id.weather);
			layout_weather_linearlayout.setVisibility(View.GONE);
			}

		statsTracker = new StatsTracker(this);
		// Records one tracking event with the arguments "1" and "home" on every onCreate.
		statsTracker.track("1", "home");

		/** bottom navigation */
		homeTab = (TextView) findViewById(R.id.bottom_navi_home);
		// Only the home tab is given a background here; the other tabs keep their layout defaults.
		homeTab.setBackgroundResource(R.drawable.sy_d);

		productTab = (TextView) findViewById(R.id.bottom_navi_product);
		activityTab = (RelativeLayout) findViewById(R.id.bottom_navi_aactivity);
		partTab = (RelativeLayout) findViewById(R.id.bottom_navi_part);
		moreTab = (TextView) findViewById(R.id.bottom_navi_more);

		homeTab.setOnClickListener(new EmptyClickListener(this));
		productTab.setOnClickListener(new OpenTipsClickListener(this));
		activityTab.setOnClickListener(new NetworkPostsClickListener(this));
		partTab
				.setOnClickListener(new OpenCollectionClickListener(this));
		moreTab.setOnClickListener(new OpenMoreClickListener(this));
	}

	/**
	 * Id 0 returns the single shared progress dialog. Any other id falls through to Activity's
	 * default, which returns null for ids it does not know.
	 */
	@Override
	protected synchronized Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("请稍等，正在更新数据中...");
				progressDialog.setIndeterminate(true);
			}
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/** 返回键弹出退出确认窗口 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always opens the confirmation and returns true, which stops the default
		// back handling from finishing the activity. Every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(HomeListActivity.this)
					.setTitle("您想退出客户端么")
					.setNegativeButton("取消",new CancelDialogListener(HomeListActivity.this))
					.setPositiveButton("退出", new ExitDialogListener(this)).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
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

		// The stop intent uses the same action and package as the one started in onCreate, so it
		// targets that service. killProcess ends this process, so nothing after it runs.
		if (MyApplication.isExiting()) {
			Intent intent = new Intent();
			intent.setAction("cn.bzimedia.serviece.MY_SERVIECE");
			intent.setPackage(getPackageName());
			this.stopService(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
