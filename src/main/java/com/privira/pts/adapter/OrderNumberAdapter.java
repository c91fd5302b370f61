/*
 * Fills BaseListAdapter rows for NoticeBean items through its ViewHolder, showing each number
 * after a fixed text prefix and the open time as month and day.
 */
package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.NoticeBean;
import com.privira.pts.tools.BaseListAdapter;
import com.privira.pts.tools.ViewHolder;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 用户码号适配器
 */
public class OrderNumberAdapter extends BaseListAdapter<NoticeBean> {

    /**
     * One formatter is shared by all rows and prints the month and day with literal Chinese
     * characters between them.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");

    public OrderNumberAdapter(Context context, List<NoticeBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void bindHolder(ViewHolder holder, NoticeBean data) {

        holder.setText(R.id.number, "示例商城" + data.getNumber());
        // 接口返回的是秒，补三个零转成毫秒
        Date date = new Date(Long.valueOf(data.getOpenTime() + "000"));
        holder.setText(R.id.open_time, dateFormat.format(date));

    }
}
