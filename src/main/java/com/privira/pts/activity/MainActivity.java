/*
 * Hosts the main screen. It has a bottom tab bar whose four content tabs switch fragments in one
 * frame, and a home tab that opens a separate activity. Tab clicks and onResume go through
 * setSelectedView. That method marks one tab and calls updateFragments, which creates each
 * fragment the first time and then only shows or hides it. The static currentTab remembers the
 * selection across instances, so onResume restores it. The activity also reports the stored
 * location at start, routes push intents to the chat fragment, and forwards results to the first
 * tab's fragment. onDestroy always shuts down location, IM and the process.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MyLocationData;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.fragment.CaiBaFragment;
import com.privira.pts.fragment.CaiShangFragment;
import com.privira.pts.fragment.CaiYouFragment;
import com.privira.pts.fragment.XiaoCaiFragment;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class MainActivity extends BaseFragmentActivity {
    /**
     * Static, so the last chosen tab outlives this activity instance within the process. Values 1
     * to 4 map to the four fragment tabs, and 1 is the default.
     */
    public static int currentTab = 1;
    public Button     homeTab;
    public Button     caiBaTab;
    public Button     caiYouTab;
    public Button     caiShangTab;
    public Button     xiaoCaiTab;
    private LinearLayout tabBarLayout;

    private DisplayMetrics displayMetrics;
    /**
     * The tab whose fragment is showing. It is null until the first selection in onResume.
     */
    private View           selectedTabView;

    private CaiBaFragment    caiBaFragment;
    private CaiYouFragment   caiYouFragment;
    private CaiShangFragment caiShangFragment;
    private XiaoCaiFragment  xiaoCaiFragment;
    private Animation        showAnimation;
    private Animation        hideAnimation;
    private PreferenceStore  prefs;
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_main);

        initTabs();

        reportLocation();
    }

    /**
     * 初始化底部标签
     */
    public void initTabs() {
        this.displayMetrics = getResources().getDisplayMetrics();
        prefs = new PreferenceStore(this);

        showAnimation = AnimationUtils.loadAnimation(this,
                R.anim.main_tabbar_enter);
        hideAnimation = AnimationUtils.loadAnimation(this,
                R.anim.main_tabbar_exit);
        // The show listener makes the bar visible when the animation starts. The hide listener
        // makes it invisible when the animation ends.
        showAnimation.setAnimationListener(new TabAnimationListener(false));
        hideAnimation.setAnimationListener(new TabAnimationListener(true));

        this.homeTab = ((Button) findViewById(R.id.tabbar_1));
        this.caiBaTab = ((Button) findViewById(R.id.tabbar_2));
        this.caiYouTab = ((Button) findViewById(R.id.tabbar_3));
        this.caiShangTab = ((Button) findViewById(R.id.tabbar_4));
        this.xiaoCaiTab = ((Button) findViewById(R.id.tabbar_5));
        this.tabBarLayout = (LinearLayout)findViewById(R.id.linear_tabbar);

        this.homeTab.setOnClickListener(this);
        this.caiBaTab.setOnClickListener(this);
        this.caiYouTab.setOnClickListener(this);
        this.caiShangTab.setOnClickListener(this);
        this.xiaoCaiTab.setOnClickListener(this);

        Drawable drawable1 = getResources().getDrawable(
                R.drawable.navigation_icon_01);
        Drawable drawable2 = getResources().getDrawable(
                R.drawable.navigation_icon_02);
        Drawable drawable3 = getResources().getDrawable(
                R.drawable.navigation_icon_03);
        Drawable drawable4 = getResources().getDrawable(
                R.drawable.navigation_icon_04);
        Drawable drawable5 = getResources().getDrawable(
                R.drawable.navigation_icon_05);
        // Icons are 22sp high with a 52:44 width ratio. At scaledDensity 3 that gives 66 px high
        // and 66 * 52 / 44 = 78 px wide.
        int drawableHeight = (int) (22 * displayMetrics.scaledDensity);
        int drawableWidth = (int) (22 * displayMetrics.scaledDensity * 52 / 44);
        drawable1.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable2.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable3.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable4.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable5.setBounds(0, 0, drawableWidth, drawableHeight);
        this.homeTab.setCompoundDrawables(null, drawable1, null, null);
        this.caiBaTab.setCompoundDrawables(null, drawable2, null, null);
        this.caiYouTab.setCompoundDrawables(null, drawable3, null, null);
        this.caiShangTab.setCompoundDrawables(null, drawable4, null, null);
        this.xiaoCaiTab.setCompoundDrawables(null, drawable5, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The home tab opens another activity and never becomes the selected tab, so
            // currentTab is left unchanged.
            case R.id.tabbar_1:// 我的home
                startActivity(new Intent(this, MyHomeActivity.class));
                break;
            case R.id.tabbar_2:// 菜霸
            case R.id.tabbar_3:// 菜友
            case R.id.tabbar_4:// 菜商
            case R.id.tabbar_5:// 小菜
                setSelectedView(v);
                break;
        }
    }

    /**
     * 每次进入activity，检查应该显示哪个底部fragment
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the tab named by currentTab. setSelectedView returns early when that tab is
        // already selected, so resuming does not rebuild the transaction.
        switch (currentTab) {
            case 1:
                setSelectedView(this.caiBaTab);
                break;
            case 2:
                setSelectedView(this.caiYouTab);
                break;
            case 3:
                setSelectedView(this.caiShangTab);
                break;
            case 4:
                setSelectedView(this.xiaoCaiTab);
                break;
        }
    }

    /**
     * 设置当前被选中的tab
     * 
     * @param v 被选中的标签视图
     */
    public void setSelectedView(View v) {
        // Only one tab is selected at a time. The previous one is deselected before the new one is
        // marked.
        if (this.selectedTabView != null) {
            if (this.selectedTabView == v) {
                return;
            }
            this.selectedTabView.setSelected(false);
        }
        v.setSelected(true);
        this.selectedTabView = v;
        updateFragments();
    }

    /**
     * 根据底部标签选中的视图, 更新fragment的显示
     */
    public void updateFragments() {
        // Each fragment is added once with its TAG and afterwards only shown or hidden, so the
        // views of unselected fragments are kept. For example, moving from the first tab to the
        // third hides the first, adds the third, and skips fragments never created.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // 菜霸
        if (this.selectedTabView == this.caiBaTab) {
            currentTab = 1;
            if (this.caiBaFragment == null) {
                this.caiBaFragment = new CaiBaFragment();
                ft.add(R.id.frame_content, this.caiBaFragment,
                        CaiBaFragment.TAG);
            } else {
                ft.show(this.caiBaFragment);
            }
        } else if (this.caiBaFragment != null) {
            ft.hide(this.caiBaFragment);
        }
        // 菜友
        if (this.selectedTabView == this.caiYouTab) {
            currentTab = 2;
            if (this.caiYouFragment == null) {
                this.caiYouFragment = new CaiYouFragment();
                // Push data is applied only when the chat fragment is first built, after
                // construction but before it is added, so handlePushIntent can still set its
                // arguments.
                if (getIntent() != null
                    && getIntent().hasExtra("PUSH_TOKEN")
                    && getIntent().hasExtra("PUSH_INTENT")) {
                    handlePushIntent();
                }
                ft.add(R.id.frame_content, this.caiYouFragment,
                        CaiYouFragment.TAG);
            } else {
                ft.show(this.caiYouFragment);
            }
        } else if (this.caiYouFragment != null) {
            ft.hide(this.caiYouFragment);
        }
        // 菜商
        if (this.selectedTabView == this.caiShangTab) {
            currentTab = 3;
            if (this.caiShangFragment == null) {
                this.caiShangFragment = new CaiShangFragment();
                ft.add(R.id.frame_content, this.caiShangFragment,
                        CaiShangFragment.TAG);
            } else {
                ft.show(this.caiShangFragment);
            }
        } else if (this.caiShangFragment != null) {
            ft.hide(this.caiShangFragment);
        }
        // 小菜
        if (this.selectedTabView == this.xiaoCaiTab) {
            currentTab = 4;
            if (this.xiaoCaiFragment == null) {
                this.xiaoCaiFragment = new XiaoCaiFragment();
                ft.add(R.id.frame_content, this.xiaoCaiFragment,
                        XiaoCaiFragment.TAG);
            } else {
                ft.show(this.xiaoCaiFragment);
            }
        } else if (this.xiaoCaiFragment != null) {
            ft.hide(this.xiaoCaiFragment);
        }
        ft.commit();
    }

    /**
     * 处理消息推送跳转，根据通知的类型，判断菜友跳转到哪一个对话
     */
    public void handlePushIntent() {
        // Expects a Uri whose first path segment is "conversation", whose last segment names a
        // conversation type and which has a targetId query parameter. For example,
        // /conversation/private?targetId=42 yields the type "PRIVATE" and the target "42".
        Uri intent = getIntent().getParcelableExtra("PUSH_INTENT");
        Log.e("dev_user", "" + intent.toString());
        if (intent.getPathSegments().get(0).equals("conversation")) {
            String conversationFragmentType = intent.getPathSegments().get(0);
            // The segment is upper-cased with Locale.US to match the enum constant. valueOf throws
            // IllegalArgumentException for a name that does not exist.
            String conversationType = Conversation.ConversationType.valueOf(
                    intent.getLastPathSegment().toUpperCase(Locale.US))
                    .toString();
            String targetId = intent.getQueryParameter("targetId").toString();

            if (caiYouFragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", conversationType);
                bundle.putString("targetId", targetId);
                caiYouFragment.setArguments(bundle);
            }
        }
    }

    public void showTabBar() {
        // 0 is View.VISIBLE. Any running animation is cleared so the show animation starts from
        // the beginning.
        if (this.tabBarLayout.getVisibility() != 0) {
            tabBarLayout.clearAnimation();
            tabBarLayout.startAnimation(showAnimation);
        }
    }

    public void hideTabBar() {
        // Runs the hide animation only while the bar is visible. The listener sets INVISIBLE when
        // the animation ends.
        if (this.tabBarLayout.getVisibility() == 0) {
            tabBarLayout.clearAnimation();
            tabBarLayout.startAnimation(hideAnimation);
        }
    }

    private void reportLocation() {
        // Sends the application's last fix with the stored user_id and token, longitude before
        // latitude, as strings. It is skipped when there is no manager or no location yet.
        if (RongCloudManager.getInstance() != null
                && ((MyApplication) getApplication()).locationData != null) {
            MyLocationData locationData = ((MyApplication) getApplication()).locationData;
            RongCloudManager.getInstance()
                    .getApi().updateLocation(prefs.getString("user_id"),
                            prefs.getString("token"),
                            locationData.longitude + "", locationData.latitude
                                    + "", null);
        }
    }

    /**
     * Unlike the login screen, always stops the application's location client, disconnects IM and
     * kills the process whenever this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        ((MyApplication) getApplication()).locationClient.stop();
        ((MyApplication) getApplication())
                .locationClient
                .unRegisterLocationListener(((MyApplication) getApplication()));
        // 断开融云连接
        if (RongIM.getInstance() != null
                && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().disconnect();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only on RESULT_OK. Request 6 carries a "city" extra and request 993
        // carries "id" and "praise" extras. Both are ignored if the first tab's fragment has not
        // been created.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (caiBaFragment != null) {
                        String city = data.getStringExtra("city");
                        caiBaFragment.setCityName(city);
                    }
                    break;
                case 993:
                    if (caiBaFragment != null) {
                        caiBaFragment.applyFilter(data.getStringExtra("id"),
                                data.getStringExtra("praise"));
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same 2000 ms double-press rule as the login screen. The exit itself relies on onDestroy.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出小菜亿碟!");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A true flag is used for the hide animation and false for the show animation.
     */
    class TabAnimationListener implements Animation.AnimationListener {
        private boolean exit = true;

        public TabAnimationListener(boolean flag) {
            this.exit = flag;
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            if (exit) {
                tabBarLayout.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {
            if (!exit) {
                tabBarLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
