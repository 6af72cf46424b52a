/*
 * Loads the home screen in three stages. onPreExecute shows dialog 0. doInBackground runs only
 * when the network is up: it downloads home and detail data and rewrites the activity's ad, menu
 * and settings stores. onPostExecute reads those stores back into the activity's lists, refreshes
 * both adapters, dismisses the progress dialog and starts VersionCheckTask. The screen is always
 * filled from the stores, not from the parsed result, so an offline run leaves them untouched and
 * shows what an earlier run saved.
 */
package cn.raltadex.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import cn.raltadex.dao.BitmapCache;
import cn.raltadex.db.DbCounter;
import cn.raltadex.model.BannerItem;
import cn.raltadex.model.HomeData;
import cn.raltadex.model.ListEntry;
import cn.raltadex.model.ObjectInfo;
import cn.raltadex.net.ImageLoader;
import cn.raltadex.parser.ItemListParser;
import cn.raltadex.parser.MediaListParser;
import cn.raltadex.common.NetworkUtils;

/**
 * 主页数据加载任务
 * 
 */
public final class DataLoadTask extends AsyncTask {
 private HomeListActivity activity;

 public DataLoadTask(HomeListActivity activity) {
  this.activity = activity;
 }

 @Override
 protected final Object doInBackground(Object... params) {
  if (NetworkUtils.isNetworkAvailable(activity)) {
   // 初始化city数据
   DbCounter aytsCategoryDao = new DbCounter(
     activity);
   // Fewer than two rows triggers loadCityData first. For example, a fresh install with 0 rows
   // loads the cities, while 2 or more rows skips this.
   if (aytsCategoryDao.count() < 2) {
    activity.loadCityData();
   }
   // 获得主页数据
   String response = activity.apiClient.fetchHome(
     activity.apiClient.getCusId(), activity.apiClient.getUserIdOrDefault(),
     activity.apiClient.getRatio());
   // Up to three home requests are made in total, and each repeat runs only if the previous answer
   // was null or empty.
   if ((response == null) || (response.equals(""))) {
    response = activity.apiClient.fetchHome(
      activity.apiClient.getCusId(), activity.apiClient.getUserIdOrDefault(),
      activity.apiClient.getRatio());
   }
   if ((response == null) || (response.equals(""))) {
    response = activity.apiClient.fetchHome(
      activity.apiClient.getCusId(), activity.apiClient.getUserIdOrDefault(),
      activity.apiClient.getRatio());
   }

   InputStream is = new ByteArrayInputStream(response.getBytes());

   HomeData homeData = new MediaListParser()
     .parseMediaList(is);// 获取主页面数据
   if (null != homeData) {
    // 获得轮播广告列表数据
    activity.bannerItems = homeData
      .getBanners();
    // 获得精选菜单数据
    activity.tipItems = homeData
      .getTips();

    // 初始化轮播广告列表
    if (activity.bannerItems != null
      && !activity.bannerItems.equals("")) {
     // Old banner rows are cleared before the new ones are added, so the store holds only the
     // latest set. Menu rows below are cleared whenever parsing succeeds, even when there are no
     // tips.
     activity.adDao.clear();
    }

    activity.menuDao.clear();

    ItemListParser itemListParser = new ItemListParser();

    if (activity.bannerItems != null
      && !activity.bannerItems.equals("")) {
     // 加载轮播广告图片
     for (BannerItem entry : activity.bannerItems) {
      Bitmap bitmap = ImageLoader
        .loadBitmap(entry.getImageUrl());
      // A failed download gets one more attempt. The row and its rounded image are then stored,
      // with the image keyed by its URL.
      if (null == bitmap) {
       bitmap = ImageLoader.loadBitmap(entry
         .getImageUrl());
      }
      activity.adDao.add(entry);
      activity.adDao.addImage(
        ImageLoader.roundBitmap(bitmap),
        entry.getImageUrl());
     }
    }
    // 初始化精选菜单列表
    if (activity.tipItems != null
      && !activity.tipItems.equals("")) {
     String ids = "";
     for (ObjectInfo entry : activity.tipItems) {
      activity.menuDao.add(entry);
      // Ids are joined with a trailing comma, so tips 12 and 15 give "12,15,". That string is sent
      // as a single detail request below.
      ids += entry.getId() + ",";
     }

     // 加载精选菜单图片并缓存
     BitmapCache bitmapCache = new BitmapCache(
       activity);
     Bitmap bitmap=null;
     for (ObjectInfo entry : activity.tipItems) {
      String imageUrl = entry.getImageUrl();
      // 下载网络图片缓存成Bitmap
      bitmap = ImageLoader.loadBitmap(imageUrl);
      // Each tip image gets up to three download attempts and is cached, rounded, under the tip
      // id.
      if (null == bitmap) {
       bitmap = ImageLoader.loadBitmap(imageUrl);
      }
      if (null == bitmap) {
       bitmap = ImageLoader.loadBitmap(imageUrl);
      }
      bitmapCache.put(entry.getId(),
        ImageLoader.roundBitmap(bitmap));
     }

     // 获取精选菜单详情数据
     response = activity.apiClient.fetchAytsDetail(
         activity.apiClient.getCusId(), activity.apiClient.getUserIdOrDefault(), ids,
       activity.apiClient.getRatio());
     // The detail request is repeated once if the first answer was null or empty.
     if ((response == null) || (response.equals(""))) {
      response = activity.apiClient.fetchAytsDetail(
        activity.apiClient.getCusId(), activity.apiClient.getUserIdOrDefault(), ids,
        activity.apiClient.getRatio());
     }

     // 解析数据
     InputStream iStream = new ByteArrayInputStream(response
       .getBytes());
     ArrayList<ListEntry> listEntries = itemListParser
       .parse(iStream);

     // Settings rows are replaced wholesale by the parsed detail entries.
     activity.settingsDao.clear();

     if (null != listEntries && !listEntries.equals("")) {
      for (ListEntry listEntry : listEntries) {
       activity.settingsDao.add(listEntry);
      }
     }
    }
   }
  }
  return null;
 }

 @Override
 protected final void onPostExecute(Object result) {
  super.onPostExecute(result);
  // 加载页面列表所需数据
  ArrayList<ObjectInfo> storedItems = activity.menuDao
    .getItems();
  ArrayList<Bitmap> adImages = activity.adDao
    .getBitmaps();
  // 加载或更新页面数据
  if (activity.adList.size() > 0) {
   activity.adList.clear();
  }
  // 更新加载列表
  if (activity.menuItems.size() > 0) {
   activity.menuItems.clear();
  }
  for (int index = 0; index < storedItems.size(); index++) {
   activity.menuItems.add(storedItems.get(index));
  }
  for (int index = 0; index < adImages.size(); index++) {
   activity.adList.add(adImages.get(index));
  }
  // 刷新页面
  activity.adAdapter.notifyDataSetChanged();
  activity.menuAdapter.notifyDataSetChanged();
  // This dismissal pairs with the dialog opened in onPreExecute. The version check starts only
  // after the home data is on screen.
  activity.progressDialog.dismiss();

  // 版本检查
  new VersionCheckTask(activity).execute();

 }

 @Override
 protected final void onPreExecute() {
  super.onPreExecute();
  activity.showDialog(0);// 打开ProgressDialog
 }

}
