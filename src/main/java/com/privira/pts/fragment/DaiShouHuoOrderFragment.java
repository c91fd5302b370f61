/*
 * Shows the pending-delivery orders page by inflating fragment_daishouhuo against the container
 * without attaching it, so the fragment manager adds the view itself.
 */
package com.privira.pts.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privira.pts.activity.R;

/**
 * 待收货订单
 *
 */
public class DaiShouHuoOrderFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daishouhuo, container, false);
    }

}
