/*
 * Shows a swipeable row of images with left and right arrow buttons. loadImages turns each URL
 * into a full-size ImageView, collects them in views and hands the list to an AdvertPagerAdapter.
 * The arrows step the pager by one page, and onPageSelected shows or hides each arrow depending on
 * whether the page is the first, the last or in between. imageLoader is only fetched in
 * initListeners, which onActivityCreated calls, so loadImages needs that step to have run first.
 */
package com.privira.pts.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.AdvertPagerAdapter;
import com.privira.pts.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CaiBaDetailImgsFragment extends BaseFragment implements ViewPager.OnPageChangeListener 
{

    private ViewPager viewPager;
    private ImageLoader imageLoader;
    /**
     * Pages handed to the adapter; loadImages only adds to it, and onDestroyView empties it.
     */
    private List<View> views = new ArrayList<View>();
    private ImageView leftArrow, rightArrow;

    private AdvertPagerAdapter adapter;

    public CaiBaDetailImgsFragment() 
    {

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View root = inflater.inflate(R.layout.fragment_sub_caiba_detail_imgs, null);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
        leftArrow = (ImageView) root.findViewById(R.id.iv_left);
        rightArrow = (ImageView) root.findViewById(R.id.iv_right);

        return root;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        initListeners();
    }

    public void initListeners() 
    {
        imageLoader = ImageLoader.getInstance();
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override  
    public void onClick(View view) 
    {
        switch (view.getId()) 
        {
        case R.id.iv_left:
            // Steps one page back; ViewPager clamps an index below zero, so at the first page
            // nothing moves.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            break;
        case R.id.iv_right:
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int status) 
    {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) 
    {
    }

    @Override
    public void onPageSelected(int position) 
    {
        if (position == 0) 
        {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } 
        else if (position == adapter.getCount() - 1) 
        {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } 
        else 
        {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void loadImages(String[] urls) {
        // Null or empty input leaves the pager and the arrows untouched.
        if (urls == null || urls.length == 0) {
            return;
        }

        String url;
        ImageView img;
        for (int i = 0; i < urls.length; i++) {
            img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            url = urls[i];
            // A blank entry still gets a page, filled with a transparent drawable, so page indices
            // keep matching positions in urls.
            if (!TextUtils.isEmpty(url))
            {
                // The relative path is appended to a fixed base address, and the image loader
                // fills the view asynchronously.
                imageLoader.displayImage("http://app.example/api/../" + url, img);
            } 
            else 
            {

                img.setImageDrawable(new ColorDrawable(0));
            }
            views.add(img); 
        }

        adapter = new AdvertPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // With one page or none, both arrows are hidden.
        if (adapter.getCount() <= 1) 
        {
            leftArrow.setVisibility(View.INVISIBLE); 
            rightArrow.setVisibility(View.INVISIBLE); 
        }
        // The pager starts on page 0, so the left arrow is hidden whatever the count.
        leftArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() 
    {
        // The adapter is detached before views is cleared, so the pager is no longer backed by the
        // list being emptied.
        viewPager.setAdapter(null);
        views.clear();
        super.onDestroyView();
    }



}
