/*
 * Main screen with three tabs: a fixed tab bar drives a non-swipeable pager of three fragments,
 * with an optional banner ad below. initViewsAndData builds the tabs, then the pages, then the
 * banner. Pages come second so that setupWithViewPager finds the tabs already added. Selecting
 * tabs starts or pauses the video fragment's player. The banner singleton set up in initBanner is
 * released in onDestroy.
 */
package player.weofas.shipin;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import player.weofas.shipin.base.BaseFragment;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.dislike.BannerManager;
import player.weofas.shipin.ad.AdActivity;
import player.weofas.shipin.fragment.HomeFragment;
import player.weofas.shipin.fragment.MineFragment;
import player.weofas.shipin.fragment.VideoFragment;

public class MainActivity extends AdActivity {


    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Holds the pages in pager order: home at 0, video at 1, mine at 2.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Becomes true the first time index 1 is selected and is never reset. It makes sure
     * pausePlayer is only called after the player has been started once.
     */
    private boolean videoTabSelected;

    private VideoFragment videoFragment;


    private void initPages() {
        fragments = new ArrayList<>();

        HomeFragment homeFragment = new HomeFragment();
        fragments.add(homeFragment);


        videoFragment = new VideoFragment();
        fragments.add(videoFragment);

        MineFragment mineFragment = new MineFragment();
        fragments.add(mineFragment);

        // With swiping off, pages change only through the tab bar, so every page change passes
        // through the tab listener.
        viewPager.setSwipeable(false);
        // The limit of 3 covers every one of the three pages, so none is destroyed when switching,
        // and videoFragment stays the live instance.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));
        // With false, tab titles are not taken from the adapter, so the three tabs added in
        // initTabs are kept.
        tabSegment.setupWithViewPager(viewPager, false);

    }

    private void initTabs() {

        // One builder is reused for all three tabs. Shared settings are set once, and each tab
        // then overrides its drawables and text before build.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        // Uses 13dp, converted to pixels, for both the normal and the selected text size, so the
        // label does not resize on selection.
        builder.setTextSize(QMUIDisplayHelper.dp2px(this, 13), QMUIDisplayHelper.dp2px(this, 13));
        builder.setAllowIconDrawOutside(false);


        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("视频");
        builder.setAllowIconDrawOutside(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab1 = builder.build(this);


        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("生活小技巧");
        builder.setAllowIconDrawOutside(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab3 = builder.build(this);


        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.setText("我的");
        builder.setAllowIconDrawOutside(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab4 = builder.build(this);


        // Adding order sets the indexes 0, 1 and 2, which line up with the pages in initPages.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        tabSegment.notifyDataChanged();

        tabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                if (videoFragment != null) {
                    if (index == 1) {
                        videoTabSelected = true;
                        videoFragment.startOrResumePlayer();
                    } else if (videoTabSelected) {
                        videoFragment.pausePlayer();
                    }

                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });


    }

    private void initBanner() {
        // When the config hides banners, nothing is set up and bannerView stays empty.
        if (AppConfig.hideBanner) return;
        BannerManager bannerManager = BannerManager.getInstance();
        bannerManager.init(this);
        // Auto refresh is off, so the banner is loaded once by showBanner into bannerView.
        bannerManager.setAutoRefresh(false);
        showBanner(bannerView);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndData() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        initBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared BannerManager instance that initBanner set up for this activity.
        BannerManager.getInstance().release();
    }

    /**
     * Serves the fragment instances created in initPages instead of making new ones. This keeps
     * positions matched to tab indexes and lets videoFragment control the fragment on screen.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public PageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
