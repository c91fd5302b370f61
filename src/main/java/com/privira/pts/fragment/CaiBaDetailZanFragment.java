/*
 * Shows a grid of images fed with a list of strings through ImageGridAdapter2. The adapter is
 * created with no data in onActivityCreated, and setData passes the list to it later. setData
 * therefore has to come after onActivityCreated, while adapter is still null before that point.
 * onDestroyView detaches the adapter from the grid.
 */
package com.privira.pts.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.privira.pts.activity.R;
import com.privira.pts.adapter.ImageGridAdapter2;
import com.privira.pts.base.BaseFragment;

import java.util.List;

public class CaiBaDetailZanFragment extends BaseFragment 
{

    private GridView gridView;
    private ImageGridAdapter2 adapter;

    public CaiBaDetailZanFragment() 
    {

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_sub_caiba_detail_zan, null);
        gridView = (GridView) root.findViewById(R.id.gridview);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
    }
    
    public void initAdapter()
    {
        adapter = new ImageGridAdapter2(getActivity(), null);
        gridView.setAdapter(adapter);
    }

    /* 
     * 设置数据
     */
    public void setData(List<String> accounts) 
    {
        // Replaces the adapter's data on each call.
        adapter.setUrls(accounts);
        // Logs the host activity reference at error level every time data is set.
        Log.e(CaiBaDetailZanFragment.class.getSimpleName(), "----getactivity-----" + getActivity());
    }
    
    @Override
    public void onDestroyView() 
    {
        gridView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
