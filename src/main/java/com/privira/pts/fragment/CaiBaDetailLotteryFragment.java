/*
 * Lists lottery entries through a LotteryAdapter and reacts to two kinds of taps. Tapping a row
 * opens a coupon or a product detail screen, depending on the row's type. A click on a view with
 * id frame_add reads the row's data from view tags, stores the row position in the host activity's
 * cartAddState and asks that activity to add the entry to the cart. refreshSelection later reads
 * cartAddState back to mark that row as used. The host must be a CaiBaDetailActivity, because both
 * the click handling and refreshSelection cast getActivity() to it.
 */
package com.privira.pts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.XiaoCaiProductDetailActivity;
import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.adapter.LotteryAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.CaiShangGoodsBean;
import com.privira.pts.data.newest.YouHuiItemBean;

import java.util.List;

public class CaiBaDetailLotteryFragment extends BaseFragment implements AdapterView.OnItemClickListener 
{

    private ListView listView;
    private LotteryAdapter adapter;

    public CaiBaDetailLotteryFragment() 
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View root = inflater.inflate(R.layout.fragment_sub_caiba_detail_lottery, null);
        listView = (ListView) root.findViewById(R.id.listview);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData() 
    {
        listView.setOnItemClickListener(this);
    }

    public void setItems(List<CaiShangGoodsBean> items) 
    {
        // The fragment itself is passed to the adapter along with the items; listView is only set
        // once onCreateView has run.
        adapter = new LotteryAdapter(getActivity(), this, items);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.frame_add:  
            // Without both an id tag and a type tag the click does nothing.
            if (view.getTag(R.string.tag_id) != null
            && view.getTag(R.string.tag_way) != null) {
                // String.valueOf turns a missing status tag into "null", which falls into the
                // already-claimed branch.
                String status = String.valueOf(view
                        .getTag(R.string.tag_status));
                // Status "0" means not yet claimed; the position is stored before addToCart so
                // that refreshSelection can mark that row later.
                if ("0".equals(status)) {
                    ((CaiBaDetailActivity) getActivity()).cartAddState = (Integer) view
                            .getTag(R.integer.tag_pos);

                    String prodId = String.valueOf(view.getTag(R.string.tag_id));
                    String typeId = String.valueOf(view.getTag(R.string.tag_way));
                    ((CaiBaDetailActivity) getActivity()).addToCart(prodId,
                            typeId);
                } else {
                    showToast("您已经领取过了!");
                }
            }
            break;
        default:
            break;
        }
    }

    public void refreshSelection() 
    {
        // -1 means no row is pending, so nothing is marked.
        if (((CaiBaDetailActivity) getActivity()).cartAddState != -1) 
        {
            adapter.markUsed(((CaiBaDetailActivity) getActivity()).cartAddState);
        }
    }

    @Override
    public void onDestroyView() 
    {
        listView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,    long id) 
    {
        CaiShangGoodsBean bean = (CaiShangGoodsBean) parent.getItemAtPosition(position);
        String type = bean.getType();
        Intent intent = new Intent();
        // Only the name and the id are copied into a fresh bean for the extra; the product branch
        // below does the same under the key "shanpinbean".
        if ("0".equals(type)) // 优惠券
        {
            intent.setClass(getActivity(), XiaoCaiYouHuiDetailActivity.class);
            YouHuiItemBean bbean = new YouHuiItemBean();
            bbean.setName(bean.getName());
            bbean.setId(bean.getId());
            intent.putExtra("bean", bbean);
        }
        else if ("1".equals(type)) // 商品
        {
            intent.setClass(getActivity(), XiaoCaiProductDetailActivity.class);
            CaiBaoProductItemBean cpib = new CaiBaoProductItemBean();
            cpib.setName(bean.getName());
            cpib.setId(bean.getId());
            intent.putExtra("shanpinbean", cpib);
        }
        else
        {
            // Any type other than "0" or "1" returns without starting a screen.
            return;
        }

        // Both detail screens get the same flag value.
        intent.putExtra("isFromCaiBao", false);
        startActivity(intent);
    }
}
