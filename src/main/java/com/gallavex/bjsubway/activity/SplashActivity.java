/*
 * Shows a swipeable first-run guide and then hands off to MainActivity. onCreate inflates the root
 * layout, then chains init, which collects six drawables, into initDate, which builds one page
 * view per image with Glide, and then into initView. initView attaches the pages to the ViewPager
 * and sets this as its page listener. onPageSelected shows rl_button only on the last page and
 * tvTop on every other page. Either control opens MainActivity, sets the first-show flag and
 * finishes.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.core.base.BaseActivity;
import com.bm.core.util.SharePreferenceUtil;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    ViewPager mvp;
    LayoutInflater lf;
    ViewGroup vg;
    ImageView[] images;
    ImageView iv;

    View pageView;

    ArrayList<Integer> bannerList; //存放所有图片的集合
    ArrayList<Integer> guideImages; //存放引导页图片资源
    TextView rl_button;
    TextView tvTop;

    /**
     * Holds one prebuilt page view per image; the adapter hands out and removes these same
     * instances.
     */
    final ArrayList<View> aViews = new ArrayList<>();
    ImageView imageV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lf = LayoutInflater.from(this);
        // The root view is inflated with no parent and is only shown when initView calls
        // setContentView.
        vg = (ViewGroup) lf.inflate(R.layout.sp_splash, null);
        SharePreferenceUtil.setCbNews("1");

        init();
        // This runs after the chain below has already set the content view.
        hideTopBar();
    }

    private void init() {

        bannerList = new ArrayList<Integer>();
        guideImages = new ArrayList<Integer>();
        guideImages.add(R.drawable.one_01);
        guideImages.add(R.drawable.one_02);
        guideImages.add(R.drawable.one_03);
        guideImages.add(R.drawable.one_04);
        guideImages.add(R.drawable.one_05);
        guideImages.add(R.drawable.one_06);

        //遍历图片资源并放入到集合中
        for (int i = 0; i < guideImages.size(); i++) {
            Integer thumbnail = guideImages.get(i);
            bannerList.add(thumbnail);
        }

        initDate();
    }

    private void initDate() {
        //向views中添加view
        for (int i = 0; i < bannerList.size(); i++) {
            // Each page gets a new inflation of per_pager1, so the six pages never share an
            // ImageView.
            pageView = lf.inflate(R.layout.per_pager1, null);
            imageV = (ImageView) pageView.findViewById(R.id.ivmage);
            Glide.with(this).load(bannerList.get(i)).into(imageV);
            aViews.add(pageView);
        }

        initView();
    }

    private void initView() {

        mvp = (ViewPager) vg.findViewById(R.id.viewpager);
        rl_button = (TextView) vg.findViewById(R.id.rl_button);
        tvTop = (TextView) vg.findViewById(R.id.tv_top);
        // One indicator dot per page; the first uses the "one" drawable and the rest use
        // small_point.
        images = new ImageView[aViews.size()];


        for (int i = 0; i < images.length; i++) {
            iv = new ImageView(this); //圆点

            //布局参数，宽，高
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,20);
            lp.setMargins(10,0,10,0);
            iv.setLayoutParams(lp);
            iv.setPadding(20, 0, 20, 0);
            if(i==0){
                iv.setBackgroundResource(R.drawable.one);}
            else{
                iv.setBackgroundResource(R.drawable.small_point);
            }
            images[i] = iv;
        }

        //设置adapter适配器
        PagerAdapter pa = new PagerAdapter() {
            @Override
            public int getCount() {
                return aViews.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(aViews.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void finishUpdate(View container) {
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(aViews.get(position), 0);
                return aViews.get(position);
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }

            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View container) {
            }

        };
        setContentView(vg);
        mvp.setAdapter(pa);
        // The page listener is registered after setContentView, so the pager is already on screen
        // when callbacks arrive.
        mvp.setOnPageChangeListener(this);

        rl_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MainActivity.class);
                // MainActivity is started before finish(), so the guide closes only after the next
                // screen has been requested.
                SharePreferenceUtil.setFirstShow(SplashActivity.this,true);                finish();
            }
        });

        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MainActivity.class);
                SharePreferenceUtil.setFirstShow(SplashActivity.this,true);
                finish();
            }
        });
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {

        // With six images the last index is 5: selecting page 5 hides tvTop and shows rl_button,
        // and pages 0 to 4 do the reverse.
        if (bannerList.size() > 0) {
            if (position==bannerList.size()-1){
                tvTop.setVisibility(View.GONE);
                rl_button.setVisibility(View.VISIBLE);
            }else{
                tvTop.setVisibility(View.VISIBLE);
                rl_button.setVisibility(View.GONE);
            }
        }else{
            // Reached only when bannerList is empty. It then compares against guideImages, which
            // holds the same number of entries here.
            if (position==guideImages.size()-1){
                tvTop.setVisibility(View.GONE);
                rl_button.setVisibility(View.VISIBLE);
            }else{
                tvTop.setVisibility(View.VISIBLE);
                rl_button.setVisibility(View.GONE);
            }
        }
    }

}
