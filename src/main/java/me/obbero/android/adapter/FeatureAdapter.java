/*
 * Supplies a pager of full-screen guide pages, each a fragment that shows one background drawable
 * and a skip button. getItem chooses the drawable array from the default locale's language and
 * wraps the position with modulo, so a page count above four reuses images. setCount changes the
 * page count within a fixed range and tells the pager to refresh. The skip button saves the
 * current version name through SpUtil, then opens HomeActivity and closes the guide. Each
 * fragment's drawable id and first-page flag are set in newInstance, written to the Bundle on
 * save, and read back in onCreate.
 */
package me.obbero.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Locale;

import me.obbero.android.HomeActivity;
import me.obbero.android.R;
import me.obbero.android.utils.AppUtil;
import me.obbero.android.utils.SpUtil;

public class FeatureAdapter extends FragmentPagerAdapter {

    private static final int[] FEATURES_ZH = {
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4
    };

    private static final int[] FEATURES_EN = {
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4
    };

    /**
     * Starts at 4, the length of FEATURES_ZH, and is what getCount reports.
     */
    private int mCount = FEATURES_ZH.length;

    private Context context;

    public FeatureAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Uses the JVM default locale, unlike checkSystemLanguage, which reads the Context
        // configuration; a language code of "zh" matches, while "en" takes the other branch.
        if (Locale.getDefault().getLanguage().endsWith("zh")) {
            // For example, after setCount(6), position 5 maps to index 5 % 4 = 1 (background2).
            // Only position 0 gets first set to true.
            return FeatureFragment.newInstance(FEATURES_ZH[position % FEATURES_ZH.length], position == 0);
        } else {
            return FeatureFragment.newInstance(FEATURES_EN[position % FEATURES_EN.length], position == 0);

        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Values outside 1..10 are ignored with no refresh. For example, setCount(0) or setCount(11)
     * leaves the count at its current value.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    /**
     * Only logs "zh" or "en" under the tag "adapter"; it changes no adapter state.
     */
    public void checkSystemLanguage() {
        if (AppUtil.isChinese(context)) {
            Log.e("adapter", "zh");
        } else {
            Log.e("adapter", "en");
        }
    }

    public final static class FeatureFragment extends Fragment {

        private static final String FEATURE_KEY = "feature_key";
        private static final String FIRST_KEY = "last_key";
        private int mFeature;
        private boolean mFirst;

        public static FeatureFragment newInstance(int feature, boolean first) {
            final FeatureFragment fragment = new FeatureFragment();
            fragment.mFeature = feature;
            fragment.mFirst = first;
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The saved values are used only when both keys are present. Otherwise the fields keep
            // whatever newInstance set.
            if (null != savedInstanceState && savedInstanceState.containsKey(FEATURE_KEY) && savedInstanceState.containsKey(FIRST_KEY)) {
                mFeature = savedInstanceState.getInt(FEATURE_KEY);
                mFirst = savedInstanceState.getBoolean(FIRST_KEY);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View v = inflater.inflate(R.layout.guide_layout, null);
            final ImageView skip = (ImageView) v.findViewById(R.id.guide_id_skip);
            final ImageView background = (ImageView) v.findViewById(R.id.guide_id_background);

            background.setImageResource(mFeature);
            skip.setVisibility(View.VISIBLE);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The version name goes in first, then HomeActivity starts. finish() removes
                    // the guide activity, so Back does not return to it.
                    SpUtil.setAppVersion(getActivity(), AppUtil.getVersionName(getActivity()));
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    startActivity(intent);
                    // Called right after startActivity so the slide animations apply to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    getActivity().finish();
                }
            });

            return v;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // These two entries are exactly what onCreate checks for and restores when the
            // fragment is recreated.
            super.onSaveInstanceState(outState);
            outState.putInt(FEATURE_KEY, mFeature);
            outState.putBoolean(FIRST_KEY, mFirst);
        }
    }
}
