/*
 * Notification settings screen where five check boxes mirror stored boolean preferences. Each
 * change writes its preference. Changes to notices, sound and vibration are also applied, to the
 * RongIM quiet hours or to the system AudioManager. onCreate creates uiHandler and audioManager
 * before initViews, since the change handlers use both. It then connects to the RongIM server when
 * the session is not connected and a chat token is stored. Turning notices off posts a
 * SendMessageTask covering the day; turning them on posts a ClearQuietHoursTask. Both go through
 * uiHandler.
 */
package com.privira.pts.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.privira.pts.rongcloud.RongCloudSession;
import com.privira.pts.tools.DateUtils;

import io.rong.imkit.RongIM;

/**
 * 新消息通知界面
 * 
 */
public class NewMessageActivity extends XiaoCaiBaseActivity implements
		Handler.Callback, CompoundButton.OnCheckedChangeListener {
	// 接收消息提醒
	CheckBox receiveNoticeBox;
	// 显示消息详情提醒
	CheckBox messageDetailBox;
	// 声音
	CheckBox voiceBox;
	// 震动
	CheckBox vibrationBox;
	// 图片更新
	CheckBox pictureUpdateBox;
	// 设置时间
	LinearLayout setTimeLayout;
	AudioManager audioManager;
	// 用于屏蔽推送
	Handler uiHandler;
	private String timeFormat = "HH:mm:ss";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHandler = new Handler(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setContentView(R.layout.activity_new_message);
		setTitleText("新消息通知");
		initViews();

		if (!RongCloudSession.connected
				&& !TextUtils.isEmpty(PrefsUtil.getString("chat_token"))) {
			// 连接融云服务器。
			RongIM.connect(PrefsUtil.getString("chat_token"),
					new NewMessageConnectCallback(this));
		}
	}

	private void loadSettings() {
		// These keys must match the ones written in onCheckedChanged exactly, spelling included,
		// or a saved state is not shown on return.
		receiveNoticeBox.setChecked(PrefsUtil.getBoolean("reseive_notice"));
		messageDetailBox.setChecked(PrefsUtil
				.getBoolean("show_message_detail"));
		voiceBox.setChecked(PrefsUtil.getBoolean("voice"));
		vibrationBox.setChecked(PrefsUtil
				.getBoolean("vibration"));
		pictureUpdateBox.setChecked(PrefsUtil
				.getBoolean("pictrue_updata"));
	}

	@Override
	public void initViews() {
		receiveNoticeBox = (CheckBox) findViewById(R.id.button1);
		messageDetailBox = (CheckBox) findViewById(R.id.button2);
		voiceBox = (CheckBox) findViewById(R.id.button3);
		vibrationBox = (CheckBox) findViewById(R.id.button4);
		pictureUpdateBox = (CheckBox) findViewById(R.id.button5);
		setTimeLayout = (LinearLayout) findViewById(R.id.set_time);
		// The saved states are shown before the listeners are set, so showing them changes nothing.
		loadSettings();

		receiveNoticeBox.setOnCheckedChangeListener(this);
		messageDetailBox.setOnCheckedChangeListener(this);
		voiceBox.setOnCheckedChangeListener(this);
		vibrationBox.setOnCheckedChangeListener(this);
		pictureUpdateBox.setOnCheckedChangeListener(this);
		// The time row opens the quiet-hours setting screen from onClick.
		setTimeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_time:
			Intent intent = new Intent(this, DaRaoSetActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		switch (buttonView.getId()) {
		// 接收消息通知
		case R.id.button1:
			// 设置状态
			PrefsUtil.putBoolean("reseive_notice", checked);
			setNoticeEnabled(checked);
			break;
		// 显示消息详情
		case R.id.button2:
			PrefsUtil.putBoolean("show_message_detail", checked);
			break;
		// 声音
		case R.id.button3:
			PrefsUtil.putBoolean("voice", checked);
			setVoice(checked);
			break;
		// 震动
		case R.id.button4:
			PrefsUtil.putBoolean("vibration", checked);
			setVibration(checked);
			break;
		// 消息照片
		case R.id.button5:
			PrefsUtil.putBoolean("pictrue_updata", checked);
			break;
		default:
			break;
		}

	}

	/**
	 * Notification and ringer vibration are always switched on or off together.
	 */
	private void setVibration(boolean checked) {
		if (checked) {
			// 设置收到消息时候震动
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
							AudioManager.VIBRATE_SETTING_ON);
			// 设置响铃时震动
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
		} else {
			// 不震动
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
							AudioManager.VIBRATE_SETTING_OFF);
		}
	}

	private void setVoice(boolean checked) {
		// Turning voice on sets normal ringer mode and raises the music stream to its maximum.
		// Turning it off sets silent ringer mode and leaves the music volume as it is.
		if (checked) { // 普通模式
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		} else { // 静音模式
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
	}

	private void setNoticeEnabled(boolean checked) {
		// Off blocks notices from 00:00:00 for the number of minutes DateUtils.minutesBetween
		// gives from 00:00:00 to 23:59:59, which is nearly the whole day.
		if (!checked) {
			sendMessageTo(
					"00:00:00",
					(int) DateUtils.minutesBetween(
							DateUtils.parseDate("00:00:00", timeFormat),
							DateUtils.parseDate("23:59:59", timeFormat)));
		} else {
			// On clears quiet hours only when a RongIM instance exists; otherwise nothing changes.
			if (RongIM.getInstance() != null) {
				uiHandler
						.post(new ClearQuietHoursTask(this));
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Nothing sends messages to uiHandler; it only runs posted tasks, which bypass this
		// method.
		return false;
	}

	/**
	 * @param startTime
	 *            开始屏蔽提醒的时间
	 * @param spanMinutes
	 *            屏蔽的时长
	 */
	public void sendMessageTo(String startTime,
			int spanMinutes) {
		// Does nothing without a RongIM instance or with a null or empty start time.
		if (RongIM.getInstance() != null && startTime != null
				&& !"".equals(startTime)) {
			// 设置不提醒当前的发送过来的消息
			uiHandler.post(new SendMessageTask(this, spanMinutes, startTime));
		}
	}
}
