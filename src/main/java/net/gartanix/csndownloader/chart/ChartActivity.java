/*
 * Shows six song charts as swipeable tabs, each tab a ChartFragment that downloads and lists one
 * chart. onCreate sets up the ad library, inflates the bound layout, installs the toolbar with an
 * up arrow, and links the pager to the tab strip. ChartPagerAdapter supplies both the fragment and
 * the title for each position.
 */
package net.gartanix.csndownloader.chart;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.binding.ActivityChartBinding;

public class ChartActivity extends AppCompatActivity {

    private ActivityChartBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chart);
        setSupportActionBar(binding.toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps up to four pages on each side of the current one alive. Each ChartFragment starts
        // its download when its view is made, so opening tab 0 loads tabs 0 to 4 at once, and tab
        // 5 only loads as the user moves toward it.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(new ChartPagerAdapter(getSupportFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private class ChartPagerAdapter extends FragmentPagerAdapter {

        ChartPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle, which cover positions 0 to 5.
            return 6;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position maps to a chart path segment that ChartFragment appends to the chart
            // URL. The order must match getPageTitle so each label fits its list. Position 5 and
            // anything beyond it fall through to the other chart.
            switch (position) {
                case 0: return ChartFragment.newInstance("us-uk");
                case 1: return ChartFragment.newInstance("vietnam");
                case 2: return ChartFragment.newInstance("korea");
                case 3: return ChartFragment.newInstance("chinese");
                case 4: return ChartFragment.newInstance("japan");
                case 5:
                default: return ChartFragment.newInstance("other");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: return getString(R.string.chart_english);
                case 1: return getString(R.string.chart_vietnamese);
                case 2: return getString(R.string.chart_korean);
                case 3: return getString(R.string.chart_chinese);
                case 4: return getString(R.string.chart_japanese);
                case 5:
                default: return getString(R.string.chart_other);
            }
        }
    }
}
