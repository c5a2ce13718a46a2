/*
 * Checks small rules without a page: JSON fields that fall back to empty strings, hex color
 * parsing, the stored app version, locale detection, and the guide adapter's page count and
 * position mapping.
 */
package me.obbero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import me.obbero.android.adapter.FeatureAdapter;
import me.obbero.android.utils.AppUtil;
import me.obbero.android.utils.ColorUtil;
import me.obbero.android.utils.JsonUtil;
import me.obbero.android.utils.SpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void jsonMissingNullOrMalformedGivesEmpty() throws Exception {
        // Missing, null and malformed input all come back as an empty string, never as null or an
        // exception.
        assertEquals("123", JsonUtil.ParseTelAction("{\"tel\":\"123\"}"));
        assertEquals("", JsonUtil.ParseTelAction("{\"tel\":null}"));
        assertEquals("", JsonUtil.ParseTelAction("{}"));
        assertEquals("", JsonUtil.ParseTelAction("not json"));

        // Non-string values come back as text, so the number 12 reads as "12". Absent keys such as
        // rightCallback are still present with an empty value.
        Map<String, String> title = JsonUtil.ParseTitleResult(new JSONObject("{\"titleText\":\"Shop\",\"leftText\":null,\"bgColor\":12}"));
        assertEquals("Shop", title.get("titleText"));
        assertEquals("", title.get("leftText"));
        assertEquals("", title.get("rightCallback"));
        assertEquals("12", title.get("bgColor"));

        Map<String, String> url = JsonUtil.ParseUrlResult(new JSONObject("{\"url\":\"http://a/b\"}"));
        assertEquals("http://a/b", url.get("url"));
        assertEquals("", url.get("onClose"));
    }

    /**
     * The expected exception must come from the second call; the first call has to pass for the
     * test to reach it.
     */
    @Test(expected = IllegalArgumentException.class)
    public void colorParsesHexAndBadTextThrows() {
        assertEquals(0xFFFF0000, ColorUtil.HextoColor("#FF0000"));
        // FF00, with no # and only four digits, is rejected with IllegalArgumentException.
        ColorUtil.HextoColor("FF00");
    }

    @Test
    public void storedVersionIsNullUntilStored() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh test application has nothing stored, so the getter returns null rather than a
        // default.
        assertNull(SpUtil.getAppVersion(context));
        SpUtil.setAppVersion(context, "2.0");
        assertEquals("2.0", SpUtil.getAppVersion(context));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void chineseLocaleIsChinese() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppUtil.isChinese(context));
        newAdapter().checkSystemLanguage();
        // checkSystemLanguage logs its choice under the tag adapter, and the first such log is
        // read.
        assertEquals("zh", ShadowLog.getLogsForTag("adapter").get(0).msg);
    }

    @Test
    public void otherLocaleIsNotChinese() {
        assertFalse(AppUtil.isChinese(RuntimeEnvironment.getApplication()));
        newAdapter().checkSystemLanguage();
        assertEquals("en", ShadowLog.getLogsForTag("adapter").get(0).msg);
    }

    @Test
    public void setCountKeepsOneToTenAndPositionsWrap() {
        FeatureAdapter adapter = newAdapter();
        // Counts of 0 and 11 are both ignored, leaving the starting count of 4; 10 is accepted.
        adapter.setCount(0);
        adapter.setCount(11);
        assertEquals(4, adapter.getCount());
        adapter.setCount(10);
        assertEquals(10, adapter.getCount());

        Bundle state = new Bundle();
        // Position 5 maps to background2, read from the fragment's saved state under feature_key.
        adapter.getItem(5).onSaveInstanceState(state);
        assertEquals(R.drawable.background2, state.getInt("feature_key"));
    }

    /**
     * Builds a real GuideActivity so the adapter gets a working fragment manager and context.
     */
    private static FeatureAdapter newAdapter() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        return new FeatureAdapter(guide.getSupportFragmentManager(), guide);
    }
}
