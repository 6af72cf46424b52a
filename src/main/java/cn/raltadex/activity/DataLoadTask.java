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
   DbCounter region = new DbCounter(
     activity);
   if (region.count() < 2) {
    activity.loadCityData();
   }
   // 获得主页数据
   String jString = activity.sessionManager.fetchHome(
     activity.sessionManager.getCusId(), activity.sessionManager.getUserIdOrDefault(),
     activity.sessionManager.getRatio());
   if ((jString == null) || (jString.equals(""))) {
    jString = activity.sessionManager.fetchHome(
      activity.sessionManager.getCusId(), activity.sessionManager.getUserIdOrDefault(),
      activity.sessionManager.getRatio());
   }
   if ((jString == null) || (jString.equals(""))) {
    jString = activity.sessionManager.fetchHome(
      activity.sessionManager.getCusId(), activity.sessionManager.getUserIdOrDefault(),
      activity.sessionManager.getRatio());
   }

   InputStream is = new ByteArrayInputStream(jString.getBytes());

   HomeData mediaList = new MediaListParser()
     .parseMediaList(is);// 获取主页面数据
   if (null != mediaList) {
    // 获得轮播广告列表数据
    activity.selectedItems = mediaList
      .getBanners();
    // 获得精选菜单数据
    activity.pendingItems = mediaList
      .getTips();

    // 初始化轮播广告列表
    if (activity.selectedItems != null
      && !activity.selectedItems.equals("")) {
     activity.adDao.clear();
    }

    activity.menuDao.clear();

    ItemListParser itemListParser = new ItemListParser();

    if (activity.selectedItems != null
      && !activity.selectedItems.equals("")) {
     // 加载轮播广告图片
     for (BannerItem entry : activity.selectedItems) {
      Bitmap bitmap = ImageLoader
        .loadBitmap(entry.getImageUrl());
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
    if (activity.pendingItems != null
      && !activity.pendingItems.equals("")) {
     String ids = "";
     for (ObjectInfo entry : activity.pendingItems) {
      activity.menuDao.add(entry);
      ids += entry.getId() + ",";
     }

     // 加载精选菜单图片并缓存
     BitmapCache bitmapDeposit = new BitmapCache(
       activity);
     Bitmap bitmap=null;
     for (ObjectInfo entry : activity.pendingItems) {
      String imageUrl = entry.getImageUrl();
      // 下载网络图片缓存成Bitmap
      bitmap = ImageLoader.loadBitmap(imageUrl);
      if (null == bitmap) {
       bitmap = ImageLoader.loadBitmap(imageUrl);
      }
      if (null == bitmap) {
       bitmap = ImageLoader.loadBitmap(imageUrl);
      }
      bitmapDeposit.put(entry.getId(),
        ImageLoader.roundBitmap(bitmap));
     }

     // 获取精选菜单详情数据
     jString = activity.sessionManager.fetchAytsDetail(
         activity.sessionManager.getCusId(), activity.sessionManager.getUserIdOrDefault(), ids,
       activity.sessionManager.getRatio());
     if ((jString == null) || (jString.equals(""))) {
      jString = activity.sessionManager.fetchAytsDetail(
        activity.sessionManager.getCusId(), activity.sessionManager.getUserIdOrDefault(), ids,
        activity.sessionManager.getRatio());
     }

     // 解析数据
     InputStream iStream = new ByteArrayInputStream(jString
       .getBytes());
     ArrayList<ListEntry> listEntries = itemListParser
       .parse(iStream);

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
  ArrayList<ObjectInfo> pendingItems = activity.menuDao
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
  for (int index = 0; index < pendingItems.size(); index++) {
   activity.menuItems.add(pendingItems.get(index));
  }
  for (int index = 0; index < adImages.size(); index++) {
   activity.adList.add(adImages.get(index));
  }
  // 刷新页面
  activity.adAdapter.notifyDataSetChanged();
  activity.menuAdapter.notifyDataSetChanged();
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
