/*
 * Lists a fragment's product vouchers mixed with date header rows, using two view types so
 * recycled views are only reused for rows of the same kind. Header rows, marked by isTimeItem,
 * show a formatted date and are disabled. Product rows show image, title, digest, price, remaining
 * count and a status label whose text and colour come from the refund, usage and expiry fields.
 * The label's tag records whether it acts as a refund button, and a ProductClickListener bound to
 * the row's bean calls into the fragment when tapped.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.fragment.ShanPinTabFragment;
import com.privira.pts.tools.DensityUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    List<CaiBaoProductItemBean> items; //商品卷列表
    /**
     * Package-visible so ProductClickListener can reach the fragment's onRefundClick.
     */
    ShanPinTabFragment fragment;
    LayoutInflater inflater;
    Context context;
    private SimpleDateFormat dateFormat;

    @Override
    public Object getItem(int position) {
        return this.getBean(position);
    }

    public ProductListAdapter(ShanPinTabFragment fragment,List<CaiBaoProductItemBean> items){
        // The fragment must already be attached, since its activity supplies the context for the
        // inflater and the dip conversion.
        context = fragment.getActivity();
        this.items = items;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setItems(List<CaiBaoProductItemBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Items are added to the list already held, which may be the caller's own list; a null list is
     * first replaced by a new ArrayList.
     */
    public void appendItems(List<CaiBaoProductItemBean> items){
        if(this.items == null){
            this.items = new ArrayList<CaiBaoProductItemBean>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class ProductViewHolder {
        public TextView dateView;
        public ImageView imageView;
        public TextView useView;
        public TextView titleView;
        public TextView digestView;
        public TextView priceView;
        public TextView numView;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    public CaiBaoProductItemBean getBean(int position){
        return this.items.get(position);
    }


    @Override
    public long getItemId(int position) {
        long id = 0;
        try{
            CaiBaoProductItemBean bean = items.get(position);
            // The id is parsed as a decimal long; a missing or non-numeric id gives 0 and a log
            // line.
            id = Long.parseLong(bean.getId());
        }catch(Exception e){
            Log.e("devlog","商品券ID转换出错");
        }
        return id;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report disabled, so the list does not treat them as clickable or selectable.
        return !items.get(position).isTimeItem() && super.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Values must stay in 0 to getViewTypeCount() - 1: here 0 for headers and 1 for products.
        return items.get(position).isTimeItem() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder = null;
        if(convertView == null){
            holder = new ProductViewHolder();
            if(this.getItemViewType(position) == 0){
                convertView = inflater.inflate(R.layout.time_item,null);
                holder.dateView = (TextView)convertView.findViewById(R.id.time);
            }else {
                convertView = inflater.inflate(R.layout.item_listview_xiaocai_product, null);
                // The row gets an explicit height of 110 dip converted to device pixels, because
                // inflating without a parent drops the layout's own root size.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context,110.0F)));
                holder.imageView = (ImageView) convertView.findViewById(R.id.id_image);
                holder.useView = (TextView)convertView.findViewById(R.id.id_use);
                holder.titleView = (TextView)convertView.findViewById(R.id.title);
                holder.digestView  = (TextView)convertView.findViewById(R.id.digest);
                holder.priceView  = (TextView)convertView.findViewById(R.id.price);
                holder.numView  = (TextView)convertView.findViewById(R.id.num);
            }
            convertView.setTag(holder);
        }
        // Reading the tag on both paths gives the new or recycled holder; only the fields of the
        // row's own type are filled.
        holder = (ProductViewHolder)convertView.getTag();

        //日期
        if(this.getItemViewType(position) == 0){
            // The time is in seconds; appending "000" converts it to milliseconds before it is
            // formatted as yyyy-MM-dd.
            Date date = new Date(Long.valueOf(items.get(position).getTime() +"000"));
            holder.dateView.setText(dateFormat.format(date));
        }else{
            CaiBaoProductItemBean bean = this.getBean(position);
            //图标
            if(!TextUtils.isEmpty(bean.getImage())){
                ImageLoader.getInstance().displayImage("http://shop.example/" + bean.getImage(),holder.imageView);
            }else{
                // Cancelling stops a pending load for this reused ImageView from filling it after
                // it is cleared.
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
            holder.titleView.setText(bean.getTitle());
            holder.digestView.setText(bean.getDigest());
            holder.priceView.setText("￥" + bean.getPrice());
            // Shows remaining uses, for example x3 when 5 of 8 have been used.
            holder.numView.setText("x" + (bean.getTotalCount() - bean.getUsedCount()));

            // The label starts hidden on every bind so a recycled row does not keep the previous
            // row's label.
            holder.useView.setVisibility(View.INVISIBLE);
            boolean showButton = true;
            //红色（申请退款）
            if("0".equals(bean.getRefundStatus())) {


                //已使用
                if(bean.getUsedCount() >= bean.getTotalCount()) {
                    holder.useView.setVisibility(View.VISIBLE);
                    holder.useView.setText("已使用");
                    holder.useView.setBackgroundResource(R.drawable.shape_use_tv_bg);
                    holder.useView.setTextColor(0xff666666);

                    showButton = false;
                }
                if("1".equals(bean.getRefunding())) {
                    //处理退款中
                    showButton = false;
                }
                // 0 未过期；  1已过期

                if("1".equals(bean.getExpired())) {

                    //已过期
                    holder.useView.setVisibility(View.VISIBLE);
                    holder.useView.setText("已过期");
                    holder.useView.setBackgroundResource(R.drawable.shape_use_tv_bg);
                    holder.useView.setTextColor(0xff666666);

                    showButton = false;
                }

                if("2".equals(bean.getRefundResult())) {
                    //退款成功
                    showButton = false;
                }

                // Within refund status "0" the checks run in order and later labels overwrite
                // earlier ones, so a voucher that is both used up and expired ends as "已过期". The
                // refund label appears only if none of used-up, refunding, expired or refund
                // result "2" applied.
                if(showButton) {
                    holder.useView.setVisibility(View.VISIBLE);
                    holder.useView.setText("申请退款");
                    holder.useView.setBackgroundResource(R.drawable.shape_use_tv_r_bg);
                    holder.useView.setTextColor(0xffdc5562);
                }

            }else if("1".equals(bean.getRefundStatus())) {
                //红色退款中
                holder.useView.setVisibility(View.VISIBLE);
                holder.useView.setText("退款中");
                holder.useView.setBackgroundResource(R.drawable.shape_use_tv_r_bg);
                holder.useView.setTextColor(0xffdc5562);
                showButton = false;
            } else if("2".equals(bean.getRefundStatus())) {
                //退款成功
                holder.useView.setVisibility(View.VISIBLE);
                holder.useView.setText("退款成功");
                holder.useView.setBackgroundResource(R.drawable.shape_use_tv_r_bg);
                holder.useView.setTextColor(0xffdc5562);
                showButton = false;
            }

            // The tag and a new listener holding this row's bean are set on every bind, since the
            // recycled label view may have served another bean.
            holder.useView.setTag(showButton);
            holder.useView.setOnClickListener(new ProductClickListener(this, bean));
        }

        return convertView;
    }

    /**
     * Removes the first row whose id equals id and refreshes. An empty id, a null list or an id
     * that no row has leaves everything unchanged.
     */
    public void removeItem(String id){
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(items == null){
            return;
        }
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(items == null){
            return;
        }
        for(int i =0;i< items.size();i++){
            if(id.equals(items.get(i).getId())){
                items.remove(i);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

}
