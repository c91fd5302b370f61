/*
 * Lists ExtraInfoBean items, each shown as a head image loaded from getUrl() and a text taken from
 * getType(). Rows are recycled through a view holder. Images load through ImageLoader with display
 * options that the constructor builds once. setPraises replaces the list and appendPraises extends
 * it, and each calls notifyDataSetChanged.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ExtraInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞过此菜的人-列表项适配器
 */
public class PraiseListAdapter extends BaseAdapter {

    private Context context;
    private List<ExtraInfoBean> praises;
    DisplayImageOptions displayOptions;
    LayoutInflater inflater;

    public PraiseListAdapter(Context context, List<ExtraInfoBean> praises) {
        this.context = context;
        this.praises = praises;
        displayOptions = createDisplayOptions();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no null check here, so praises must be non-null whenever the list asks for its
        // size.
        return praises.size();
    }

    @Override
    public Object getItem(int position) {
        return getPraiseAt(position);
    }

    public ExtraInfoBean getPraiseAt(int position) {
        return praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        try {
            // The id is getName() parsed as a long: "42" gives 42. A null or non-numeric name is
            // caught and gives 0, so several items can share id 0.
            id = Long.valueOf(praises.get(position).getName());
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        PraiseViewHolder holder;
        if (convertView == null) {
            holder = new PraiseViewHolder();
            convertView = inflater.inflate(R.layout.item_listview_xiaocai_praise, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (PraiseViewHolder) convertView.getTag();
        }

        ExtraInfoBean data = praises.get(pos);

        // The URL is a fixed prefix followed by getUrl(), using the options built in the
        // constructor.
        ImageLoader.getInstance().displayImage("http://app.example/" + data.getUrl(), holder.headImage, displayOptions);
        // The name view is filled from getType(), not getName().
        holder.nameText.setText(data.getType());

        return convertView;
    }

    public void setPraises(List<ExtraInfoBean> praises) {
        // Keeps the caller's list itself, so appendPraises later adds to that same list.
        this.praises = praises;
        notifyDataSetChanged();
    }

    public void appendPraises(List<ExtraInfoBean> praises) {
        if (this.praises == null) {
            this.praises = new ArrayList<ExtraInfoBean>();
        }
        // A null argument makes addAll throw NullPointerException.
        this.praises.addAll(praises);
        notifyDataSetChanged();
    }

    /**
     * Builds a new options object on each call. The constructor calls it once and keeps the result
     * for all rows.
     */
    public DisplayImageOptions createDisplayOptions() {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user_head) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_user_head)   //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_user_head)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  //设置图片的缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .build();//构建完成
        return displayOptions;
    }

    class PraiseViewHolder {
        ImageView headImage;
        TextView nameText;
    }
}
