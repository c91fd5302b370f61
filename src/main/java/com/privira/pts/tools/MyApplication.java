/*
 * Application class that sets up shared services once per process in onCreate. It sets up
 * preferences, the image loader with disk and memory caches, the map SDK, a location client and
 * the RongIM chat SDK, then ShareSDK and JPush. It also acts as the location listener, keeping the
 * latest fix in locationData and the first non-empty city in a static field read through getCity.
 * The chat setup depends on the current process name found through getProcessName.
 */
package com.privira.pts.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.privira.pts.activity.PrefsUtil;
import com.privira.pts.activity.R;
import com.privira.pts.rongcloud.Message.YouHuiMessage;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.rongcloud.RongCloudSession;
import com.privira.pts.rongcloud.provider.SystemConversationProvider;
import com.privira.pts.rongcloud.provider.TextMessageProvider;
import com.privira.pts.rongcloud.provider.YouHuiMessageProvider;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;

public class MyApplication extends Application implements BDLocationListener{

	private DisplayImageOptions displayOptions;
    public File imageCacheDir;
	/**
	 * Static so getCity works without the Application instance; it stays empty until a fix with a
	 * city arrives.
	 */
	private static String city="";
	
	public LocationClient locationClient;
    public MyLocationData locationData;
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        // PrefsUtil is initialised first so later setup steps can read preferences.
        PrefsUtil.init(this);
        initImageLoader();	//初始化universalImageLoader
        // The map SDK is initialised before initLocation creates the location client.
        SDKInitializer.initialize(this);
        initLocation();//初始化定位器
        initRongIM();
        ShareSDK.initSDK(this);
        JPushInterface.init(this);
    }

	private void initImageLoader(){
		// The image cache directory sits at "<cache_name>/imageCache" inside the app's own cache
		// location.
		imageCacheDir=StorageUtils.getOwnCacheDirectory(getApplicationContext(),getResources().getString(R.string.cache_name)+"/"+"imageCache");
        // 初始化UIL
		displayOptions=ImageOptionsFactory.getDefaultOptions();
		DiskCache discCache;
		try {
			// LruDiscCache is limited to 30 MB; if it cannot be created, an UnlimitedDiscCache on
			// the same directory is used, so images are still cached on disk.
			discCache = new LruDiscCache(imageCacheDir, new Md5FileNameGenerator(), 30 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
			discCache = new UnlimitedDiscCache(imageCacheDir);
		}
        // Uses 4 threads at just below normal priority with LIFO order, so the most recently
        // requested images load first. Decoded images are held in a 6 MB LRU memory cache, with
        // only one size per image kept in memory.
        ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getApplicationContext())
                	.threadPriority(Thread.NORM_PRIORITY-1)
					.memoryCacheExtraOptions(480, 480)
	                .threadPoolSize(4)//线程池个数
	                .memoryCache(new LruMemoryCache(6*1024*1024))//缓存使用的类，构造函数中为缓存可使用的内存大小
	                .denyCacheImageMultipleSizesInMemory()
	                .discCache(discCache)//自定义缓存路径
					.discCacheSize(30 * 1024 * 1024) // 30 MB
	                .discCacheFileNameGenerator(new Md5FileNameGenerator())//定义缓存图标的名字
	                .tasksProcessingOrder(QueueProcessingType.LIFO)
	                .imageDownloader(new HttpUtil.ImageDownloader(getApplicationContext()))
	                .defaultDisplayImageOptions(displayOptions)//显示图片的设置
	                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initLocation() {
        // 初始化定位
        locationClient = new LocationClient(getApplicationContext());
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置百度经纬度坐标系格式
        // Requests a location fix every 2000 ms until onReceiveLocation stops the client.
        option.setScanSpan(2000);//扫描时间
        option.setAddrType("all");
        locationClient.setLocOption(option);
        // 注册位置监听器
        locationClient.registerLocationListener(this);
        // 开始定位
        locationClient.start();
    }

    private void initRongIM() {
		// RongIM is initialised only in the main app process and the io.rong.push process. If the
		// process name is not found, getProcessName returns null and neither branch runs.
		if ("com.privira.pts.activity".equals(getProcessName(getApplicationContext())) || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
			// 初始化融云SDK
			RongIM.init(this);
			
			// Sessions, the manager and the message providers are registered only in the main
			// process, since only it shows the chat UI.
			if ("com.privira.pts.activity".equals(getProcessName(getApplicationContext()))) {
				RongCloudSession.init(this);
				RongCloudManager.init(this);//初始化
				
				// Errors during registration are printed and ignored, so onCreate still finishes.
				try {
					RongIM.registerMessageTemplate(new TextMessageProvider());
					// Registering YouHuiMessageProvider and the YouHuiMessage type lets coupon
					// messages be decoded and shown as custom rows.
					RongIM.registerMessageTemplate(new YouHuiMessageProvider());
					RongIM.registerMessageType(YouHuiMessage.class);
					
					if (RongIM.getInstance() != null)
						RongIM.getInstance().registerConversationTemplate(new SystemConversationProvider());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }

    /**
     * 位置监听
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null != location) {
            // locationData is replaced on every fix, including fixes that have no city yet.
            locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            String string = location.getCity();
            if(!TextUtils.isEmpty(string)){
            	city = string;
            	// Stops updates after the first fix with a non-empty city, e.g. a fix with an
            	// empty city keeps the client running, and the next fix with a city stops it.
            	locationClient.stop();
            }
        }
    }

    public static String getCity(){
    	return city;
    }

	/**
	 * 获取当前进程名
	 *
	 * @param context
	 * @return 进程名
	 */
	public static String getProcessName(Context context) {
		// Matches this process's pid against the running app processes to find its name.
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			if (appProcess.pid == pid)
				return appProcess.processName;
		}
		// Null when no running process entry matches the current pid.
		return null;
	}
}
