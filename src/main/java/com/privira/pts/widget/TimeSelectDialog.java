/*
 * Lets the user pick an hour and minute in 24-hour form for the start or the end of a time window,
 * and stores the result in preferences under start_time or end_time. setupPicker must be called
 * before the dialog is used, because it sets which end is picked, the TextView to update and the
 * picker's initial value. The back control commits the choice. When the other end is also stored
 * and the activity's setting is enabled, it sends the start time and the span in minutes to the
 * hosting activity, which must be a DaRaoSetActivity.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.privira.pts.activity.DaRaoSetActivity;
import com.privira.pts.activity.R;
import com.privira.pts.tools.DateUtils;
import com.privira.pts.tools.PreferenceStore;

import java.util.Calendar;

public class TimeSelectDialog extends Dialog implements View.OnClickListener {
    TextView backButton; // 返回
    TextView titleText; // 标题文本
    TimePicker timePicker; // 选择日期时间

    private DaRaoSetActivity activity;

    TextView targetView; // 取值后的目标文本

    protected PreferenceStore prefs;

    private DisplayMetrics metrics;

    int pickType;// 0:开始时间  1:结束时间
    private Calendar calendar;
    /**
     * Pattern used to parse both stored times before the span between them is computed.
     */
    private String timeFormat = "HH:mm:ss";

    public TimeSelectDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (DaRaoSetActivity) context;
        prefs = new PreferenceStore(context);
        metrics = this.activity.getResources().getDisplayMetrics();
        setContentView(R.layout.dialog_time_select);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // 返回
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // 标题
        titleText = (TextView) findViewById(R.id.tv_title_tip);

        // 当前时间
        calendar = Calendar.getInstance();
        // The clock is read once, at construction, so the fallback in setupPicker is the time the
        // dialog was built, not the time it is opened.
        calendar.setTimeInMillis(System.currentTimeMillis());

        timePicker = (TimePicker) findViewById(R.id.timee_picker);
        timePicker.setIs24HourView(true);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // Back is the only handled control and it always commits, so leaving through it saves
            // the picked time and updates targetView.
            int hour = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();
            String time = activity.formatTime(hour, minute);
            targetView.setText(time);
            // The picked value is saved under the key for the end being edited, then paired with
            // the stored value of the other end.
            if (pickType == 0) {
                prefs.putString2("start_time", time);
                String endTime = prefs.getString("end_time");
                if (!TextUtils.isEmpty(endTime) && activity.settingEnabled) {
                    // Math.abs keeps the count sent non-negative whatever the order of the two
                    // times.
                    long mins = DateUtils.minutesBetween(DateUtils.parseDate(time, timeFormat), DateUtils.parseDate(endTime, timeFormat));
                    activity.sendDisturbTime(time, (int)Math.abs(mins));
                }
            } else {
                prefs.putString2("end_time", time);
                String startTime = prefs.getString("start_time");
                if (!TextUtils.isEmpty(startTime) && activity.settingEnabled) {
                    long mins = DateUtils.minutesBetween(DateUtils.parseDate(startTime, timeFormat), DateUtils.parseDate(time, timeFormat));
                    Log.e("", time + "");
                    Log.e("", startTime + "");
                    Log.e("", mins + "");
                    // Both branches send the start time, either the one just picked or the stored
                    // one, together with the span.
                    activity.sendDisturbTime(startTime, (int)Math.abs(mins));
                }
            }
            this.dismiss();
            
            break;
        }
    }

    /**
     * 设置显示目标文本框以及是开始还是结束时间
     * @param textView
     * @param type
     */
    public void setupPicker(TextView textView, int type) {
        pickType = type;
        targetView = textView;
        String time = "";
        if (type == 0) {
            titleText.setText("选择开始时间");
            time = prefs.getString("start_time");
        } else {
            titleText.setText("选择结束时间");
            time = prefs.getString("end_time");
        }
        if (!TextUtils.isEmpty(time)) {
            // The stored time is read by position: characters 0–1 are the hour and 3–4 are the
            // minute, e.g. "08:30:00" gives hour 8 and minute 30. The string must have at least
            // five characters.
            int hour = Integer.parseInt(time.substring(0, 2));
            int minute = Integer.parseInt(time.substring(3, 5));
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }else {
            // With no stored value, the picker shows the clock reading taken in the constructor.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

}
