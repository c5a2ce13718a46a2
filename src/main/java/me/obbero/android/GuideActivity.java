/*
 * Builds the guide screen by handing a FeatureAdapter, made with this activity's support fragment
 * manager, to the layout's ViewPager.
 */
package me.obbero.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import me.obbero.android.adapter.FeatureAdapter;

/**
 * The first-run guide: pages through the feature pictures, each with its skip button.
 */
public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        FeatureAdapter adapter = new FeatureAdapter(getSupportFragmentManager(), this);
        // Called before the adapter reaches the pager; RulesTest shows it logs zh under a Chinese
        // locale and en otherwise, under the tag adapter.
        adapter.checkSystemLanguage();
        ViewPager pager = (ViewPager) findViewById(R.id.guide_id_pager);
        pager.setAdapter(adapter);
    }
}
