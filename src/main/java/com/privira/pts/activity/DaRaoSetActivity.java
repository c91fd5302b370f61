/*
 * Settings screen for a quiet-hours period: a checkbox turns it on or off, and two rows open a
 * shared TimeSelectDialog for the start and end times. The flag and both times persist in
 * PrefsUtil under is_setting, start_time and end_time. Turning the period on goes through handler
 * message 1, which stores the flag, fills in 00:00:00 to 23:59:59 when either time is missing,
 * works out the minutes from start to end, and posts a SetQuietHoursTask with the start and that
 * span. Unchecking posts a RemoveQuietHoursTask when RongIM has an instance, and message 2 clears
 * the flag.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.tools.DateUtils;
import com.privira.pts.widget.TimeSelectDialog;

import io.rong.imkit.RongIM;

import java.util.Calendar;

public class DaRaoSetActivity extends XiaoCaiBaseActivity implements Handler.Callback {
    CheckBox enableCheckBox;
    LinearLayout startTimeLayout, endTimeLayout;
    TextView startTimeView, endTimeView;
    TimeSelectDialog timePickerDialog;
    /**
     * Mirrors the stored is_setting flag and is updated by handleMessage.
     */
    public boolean settingEnabled;
    Handler handler;
    /**
     * Pattern used to parse stored times when working out the minute span.
     */
    private String timeFormat = "HH:mm:ss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_rao_set);
        setTitleText("功能消息免打扰");
        handler = new Handler(this);
        initViews();
    }

    @Override
    public void initViews() {
        enableCheckBox = (CheckBox) findViewById(R.id.button1);
        startTimeLayout = (LinearLayout) findViewById(R.id.linear_start_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.linear_end_time);
        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);

        enableCheckBox.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);


        // One dialog serves both rows; the second argument to setupPicker is 0 for the start time
        // and 1 for the end time.
        timePickerDialog = new TimeSelectDialog(this, R.style.ChongZhiSelectDialogStyle);
        settingEnabled = PrefsUtil.getBoolean("is_setting");
        // When the period is already on, message 1 is queued. It runs after initViews returns,
        // shows the stored times again and resends them to RongIM.
        if (settingEnabled) {
            Message msgOpen = Message.obtain();
            msgOpen.what = 1;
            handler.sendMessage(msgOpen);
        }
        enableCheckBox.setChecked(settingEnabled);
        String startTime = PrefsUtil.getString("start_time");
        String endTime = PrefsUtil.getString("end_time");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        if (!TextUtils.isEmpty(startTime)) {
            // Expects the stored text to hold two-digit hours at 0–2 and minutes at 3–5. For
            // example, "08:30:00" gives 8 and 30, which formatTime shows as "08:30:00". Shorter
            // text throws.
            int hour = Integer.parseInt(startTime.substring(0, 2));
            int minute = Integer.parseInt(startTime.substring(3, 5));

            startTimeView.setText(formatTime(hour, minute));
        } else {
            // With no stored time, the current hour and minute are shown instead.
            startTimeView.setText(formatTime(curHour, curMinute));
        }
        if (!TextUtils.isEmpty(endTime)) {
            int hour = Integer.parseInt(endTime.substring(0, 2));
            int minute = Integer.parseInt(endTime.substring(3, 5));
            endTimeView.setText(formatTime(hour, minute));
        } else {
            endTimeView.setText(formatTime(curHour, curMinute));
        }
    }

    /*(non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The CheckBox has already toggled when its click listener runs, so isChecked is
                // the new state.
                if (enableCheckBox.isChecked()) {
                    Message msgOpen = Message.obtain();
                    msgOpen.what = 1;
                    handler.sendMessage(msgOpen);
                } else {
                    if (RongIM.getInstance() != null) {
                        // The removal is posted only when RongIM has an instance.
                        handler.post(new RemoveQuietHoursTask(this));
                    }
                }
                break;
            case R.id.linear_start_time:
                timePickerDialog.setupPicker(startTimeView, 0);
                timePickerDialog.show();
                break;
            case R.id.linear_end_time:
                timePickerDialog.setupPicker(endTimeView, 1);
                timePickerDialog.show();
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the activity is finishing are ignored.
        if (!isFinishing()) {
            switch (msg.what) {
                case 1:
                    enableCheckBox.setChecked(true);
                    settingEnabled = true;
                    PrefsUtil.putBoolean("is_setting", true);
                    String endTime = PrefsUtil.getString("end_time");
                    String startTime = PrefsUtil.getString("start_time");
                    // If either time is missing, both are reset to the whole day and saved before
                    // the span is computed.
                    if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(startTime)) {
                        startTimeView.setText("00:00:00");
                        endTimeView.setText("23:59:59");
                        PrefsUtil.putString("start_time", "00:00:00");
                        PrefsUtil.putString("end_time", "23:59:59");
                        long minites = DateUtils.minutesBetween(DateUtils.parseDate("00:00:00", timeFormat), DateUtils.parseDate("23:59:59", timeFormat));
                        sendDisturbTime("00:00:00", (int) minites);

                    } else {
                        // The minute count from start to end is narrowed to int for the task.
                        long minites = DateUtils.minutesBetween(DateUtils.parseDate(startTime, timeFormat), DateUtils.parseDate(endTime, timeFormat));
                        startTimeView.setText(startTime);
                        endTimeView.setText(endTime);
                        sendDisturbTime(startTime, (int) minites);
                    }
                    break;
                case 2:
                    enableCheckBox.setChecked(false);
                    settingEnabled = false;
                    PrefsUtil.putBoolean("is_setting", false);
                    break;
            }

        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    //设置免打扰时间
    public void sendDisturbTime(String start, int minute) {
        // Nothing is posted when RongIM has no instance or the start time is null or empty.
        if (RongIM.getInstance() == null || start == null || "".equals(start))
            return;
        handler.post(new SetQuietHoursTask(this, minute, start));
    }

    /**
     * Pads the hour and minute with a leading zero below 10 and always appends ":00" for seconds.
     * For example, (9, 5) gives "09:05:00" and (14, 30) gives "14:30:00".
     */
    public String formatTime(int hour, int minute) {
        String hourStr = "0" + hour;
        String minuteStr = "0" + minute;
        if (hour < 10 && minute >= 10) {
            return new StringBuilder().append(hourStr).append(":").append(minute).append(":00").toString();
        } else if (minute < 10 && hour >= 10) {
            return new StringBuilder().append(hour).append(":").append(minuteStr).append(":00").toString();
        } else if (hour < 10 && minute < 10) {
            return new StringBuilder().append(hourStr).append(":").append(minuteStr).append(":00").toString();
        } else {
            return new StringBuilder().append(hour).append(":").append(minute).append(":00").toString();
        }
    }
}
