/*
 * Static helpers shared across the app, none of which keeps state; each takes the Context it
 * needs. They cover reading the app's own version and checking installed or running packages,
 * checking network and external storage state, and converting between dp and px. They also build
 * and start intents for the dialer and a map app, format the current time and open ShareSDK's
 * OnekeyShare panel. Several catch package-lookup or intent-resolution errors and print them, so
 * callers get a default such as an empty string, 0 or false, or simply nothing happens.
 */
package com.privira.pts.tools;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.privira.pts.activity.R;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppTools {

    /**
     * 获取版本
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Stays the empty string if the app's own package can't be found.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取app的版本号
     *
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {

        // Stays 0 if the package lookup fails.
        int versionCode = 0;

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 检测指定包名的应用是否已经安装了
     *
     * @param context
     * @return true 就是安装了
     */
    public static boolean checkApkIsInstall(Context context, String packageName) {

        boolean flag = false;

        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // The flag becomes true only if getPackageInfo returns without throwing;
                // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept
                // their data directory.
                packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                flag = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * 检测是否有连接网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {

        boolean available = false;

        // A null context or no active network both give false.
        if (context != null) {

            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                available = mNetworkInfo.isAvailable();
            }
        }

        return available;
    }

    /**
     * 检查 SD card 是否可用
     *
     * @return 返回true/false
     */
    public static boolean isSDCardValid() {

        // Only the fully mounted state counts; storage mounted read-only reports a different state
        // and gives false.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {

        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5 rather than the truncated 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {

        float scale = context.getResources().getDisplayMetrics().density;

        // Same rounding: 5px at density 1.5 is about 3.33, plus 0.5 is 3.83, giving 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 调用百度地图进行导航
     */
    public static void invokeBaiduMap(Context context, String name, String latlng) {

        // Runs if either a coordinate or a name is given, so a name alone is enough for a
        // destination.
        if (!TextUtils.isEmpty(latlng) || !TextUtils.isEmpty(name)) {
            // latlng is given as "lng,lat" and is swapped to "lat,lng"

            String start_Latlng = "";
            if (!TextUtils.isEmpty(latlng)) {
                // Text after the first comma is moved to the front: "116.4,39.9" becomes
                // "latlng:39.9,116.4".
                start_Latlng = "latlng:" + latlng.substring(latlng.indexOf(",") + 1, latlng.length()) + "," + latlng.substring(0, latlng.indexOf(","));
            }

            // With both values the destination becomes e.g. "latlng:39.9,116.4|name:Shop"; with
            // only a name it is just the trimmed name.
            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(start_Latlng)) {
                    start_Latlng = start_Latlng + "|name:" + name.trim();
                } else {
                    start_Latlng = name.trim();
                }

            }

            try {
                // The destination is joined into the query as it is, and the app's name resource
                // is sent as the src parameter.
                StringBuilder url = new StringBuilder("intent://map/direction?origin=我的位置&destination=").append(start_Latlng)
                        .append("&mode=driving")
                        .append("&src=").append(context.getResources().getString(R.string.app_name)).append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                // Intent.getIntent parses the intent: URI, whose package part targets the Baidu
                // Map app. Missing resources, URI syntax errors and a missing map app are caught.
                Intent intent = Intent.getIntent(url.toString());
                // Missing resources, URI syntax errors and a missing map app are each caught and
                // printed, so the call then does nothing visible.
                context.startActivity(intent); //启动调用
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用百度地图进行定位(定位到)
     */
    public static void invokeBaiduMapLocate(Context context, String latlng, String title, String content) {

        if (!TextUtils.isEmpty(latlng)) {
            // latlng is given as "lng,lat" and is swapped to "lat,lng"

            String start_Latlng = "";
            if (!TextUtils.isEmpty(latlng)) {
                // Same swap as in invokeBaiduMap without the "latlng:" prefix, then title and
                // content follow as extra query parameters, e.g. "39.9,116.4&title=A&content=B".
                start_Latlng = latlng.substring(latlng.indexOf(",") + 1, latlng.length()) + "," + latlng.substring(0, latlng.indexOf(","));
            }

            start_Latlng = start_Latlng + "&title=" + title + "&content=" + content;

            try {
                StringBuilder url = new StringBuilder("intent://map/marker?location=").append(start_Latlng)
                        .append("&src=").append(context.getResources().getString(R.string.app_name)).append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                Intent intent = Intent.getIntent(url.toString());
                context.startActivity(intent); //启动调用
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取系统时间
     * format(yyyy年MM月dd日 HH:mm:ss)
     */
    public static String getSystemTime(String format) {

        // The pattern comes from the caller, e.g. "yyyy-MM-dd"; an invalid pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        SimpleDateFormat mDateFormat = new SimpleDateFormat(format);
        return mDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static void callPhone(Context context, String phone) {

        if (!TextUtils.isEmpty(phone)) {
            //跳转到拨号界面，同时传递电话号码
            Intent intent = new Intent();
            // The DIAL action only opens the dialer with the number filled in; the user still has
            // to place the call.
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } else {
            // An empty number shows a toast instead of opening the dialer.
            ToastUtil.showToast("手机号码不能为空!", context);
        }
    }

    /**
     * 判断应用是否运行
     *
     * @param packageName
     * @return
     */
    public static boolean isAppRunning(Context context, String packageName) {

        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running tasks and compares each task's base activity package with packageName,
        // ignoring case, stopping at the first match.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (packageName.equalsIgnoreCase(info.baseActivity.getPackageName())) {
                isAppRunning = true;
                break;
            }
        }

        return isAppRunning;
    }

    /**
     * 分享功能
     *
     * @param context 上下文
     * @param title   (必填) 信息标题
     * @param content (必填)分享文本，所有平台使用
     * @param imgurl  (选填)网络路径
     * @param image   (选填)本地路径
     * @param url     信息分享的链接
     */
    public static void showShare(Context context, String title, String content, String imgurl, String image, String url) {
        // The SDK is initialised on every call before the share panel is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(content);
        if (!TextUtils.isEmpty(imgurl)) {
            // A remote image path is joined to a fixed server prefix; a local image path is passed
            // on as given.
            oks.setImageUrl("http://shop.example/api/../" + imgurl);
        }
        if(!TextUtils.isEmpty(image)){
            oks.setImagePath(image);
        }

        if (!TextUtils.isEmpty(url)) {

            if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) {
                url = "http://" + url;
            }

            // The same url is set as title link, link and site link, and the share text is
            // replaced by content followed by the url.
            oks.setTitleUrl(url);
            oks.setUrl(url);//分享到微信
            oks.setSiteUrl(url);//分享到微信朋友圈
            oks.setText(content + url);
        }

        // 启动分享GUI
        oks.show(context);

    }
}
