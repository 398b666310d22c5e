/*
 * Hosts the four main tabs. A ViewPager gets a SectionsPagerAdapter that makes one fragment per
 * page, and the TabLayout is tied to the pager, so its tabs and titles come from the adapter.
 * SplashScreen starts this activity after loading the doctor data.
 */
package com.welvirix.lankadoctorapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 pick their own fragment; every other position, 3 included, gives
            // Tab4Article.
            switch (position) {
                case 0:
                    return new Tab1Home();
                case 1:
                    return new Tab2DoctorCatogary();
                case 2:
                    return new Tab3Search();
                default:
                    return new Tab4Article();
            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the switch above and with the tabs string array. getPageTitle
            // indexes that array by position, so it needs at least four entries.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.tabs)[position];
        }
    }
}
