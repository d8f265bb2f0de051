package player.weofas.shipin;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import lib.ui.kit.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import player.weofas.shipin.base.BaseFragment;
import player.weofas.shipin.dislike.AppConfig;
import player.weofas.shipin.dislike.BannerManager;
import player.weofas.shipin.dislike.BaseActivity;
import player.weofas.shipin.fragment.HomeFragment;
import player.weofas.shipin.fragment.MineFragment;
import player.weofas.shipin.fragment.VideoFragment;

public class MainActivity extends BaseActivity {


    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private ArrayList<BaseFragment> fragments;

    /**
     * Stays false until the video tab is chosen once, so leaving other tabs never pauses a player
     * that was never started.
     */
    private boolean videoTabSelected;

    private VideoFragment videoFragment;


    private void initPages() {
        fragments = new ArrayList<>();

        HomeFragment fragment = new HomeFragment();
        fragments.add(fragment);


        videoFragment = new VideoFragment();
        fragments.add(videoFragment);

        MineFragment fragment3 = new MineFragment();
        fragments.add(fragment3);

        // Swiping is off, so pages change only through the tab segment and its listener sees every
        // switch.
        viewPager.setSwipeable(false);
        // Three pages with a limit of three keeps every fragment alive, so the video fragment
        // stays loaded and its player can be paused and resumed instead of rebuilt.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));
        // Binds the pager to the tab segment only after initTabs has added the tabs, which is why
        // setupViews calls initTabs before initPages.
        tabSegment.M(viewPager, false);

    }

    private void initTabs() {

        QMUITabBuilder builder = tabSegment.G();
        builder.j(null, Typeface.DEFAULT_BOLD);
        builder.g(1f);
        builder.i(DisplayUtils.toPx(this, 13), DisplayUtils.toPx(this, 13));
        builder.b(false);


        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.h("视频");
        builder.b(false);
        builder.k(false);
        QMUITab tab1 = builder.a(this);


        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.h("生活小技巧");
        builder.b(false);
        builder.k(false);
        QMUITab tab3 = builder.a(this);


        builder.e(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        builder.f(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        builder.h("我的");
        builder.b(false);
        builder.k(false);
        QMUITab tab4 = builder.a(this);


        tabSegment.p(tab1);
        tabSegment.p(tab3);
        tabSegment.p(tab4);
        tabSegment.A();

        tabSegment.o(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void a(int index) {
                // The listener is attached in initTabs, before initPages creates videoFragment, so
                // an early callback would find it null.
                if (videoFragment != null) {
                    // Index 1 is the video page, matching the second fragment added in initPages.
                    if (index == 1) {
                        videoTabSelected = true;
                        videoFragment.startOrResumePlayer();
                    } else if (videoTabSelected) {
                        videoFragment.pausePlayer();
                    }

                }
            }

            @Override
            public void b(int index) {

            }

            @Override
            public void c(int index) {

            }

            @Override
            public void d(int index) {

            }
        });


    }

    private void initBanner() {
        // With the banner hidden, BannerManager is never initialised here, though onDestroy still
        // calls release on it.
        if (AppConfig.hideBanner) return;
        BannerManager bannerManager = BannerManager.getInstance();
        bannerManager.init(this);
        bannerManager.setAutoRefresh(false);
        loadBanner(bannerView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        initBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerManager.getInstance().release();
    }

    /**
     * Returns the same fragment instances held in the list, so getItem must keep their order the
     * same as the tabs.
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
