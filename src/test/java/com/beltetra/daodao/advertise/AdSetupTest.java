/*
 * Covers two ad paths set up at app start. The first test loads a feed ad from the manager
 * AdSdkHelper holds and renders it with the app's CustomDislikeDialog attached. It then taps the
 * last child of the rendered view to bring up that dialog and picks a row. The second clears the
 * configuration singleton and the app's switch and checks the default ad type. It then registers
 * on EventBus to collect AdSwitchEvents while AdConfigUtils loads, and unregisters as soon as both
 * the event and the configuration have arrived.
 */
package com.beltetra.daodao.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.AdConfigUtils;
import com.beltetra.daodao.bean.AdSwitchEvent;
import com.beltetra.daodao.tools.TestServer;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSetupTest {
    /**
     * Filled by onAdEvent while registered; the configuration test waits until it is non-empty.
     */
    private final List<Object> switches = new ArrayList<>();

    @Subscribe
    public void onAdEvent(AdSwitchEvent event) {
        switches.add(event);
    }

    /** A feed ad from the manager the app start set up, with the app's dislike dialog on its close mark. */
    @Test
    public void managerFromTheAppStartAndTheDislikeDialogOfItsAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TTNativeExpressAd> loaded = new ArrayList<>();
        // Loading and rendering answer through callbacks, so results go into lists the test waits
        // on; onError is empty, so a failed load just leaves the list empty and the wait unmet.
        AdSdkHelper.getAdManager().createAdNative(activity).loadNativeExpressAd(
                new AdSlot.Builder().setCodeId("TT_LOCK_CODE_ID").setAdCount(1).build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        loaded.addAll(ads);
                    }
                });
        TestServer.idleUntil(() -> !loaded.isEmpty());
        TTNativeExpressAd ad = loaded.get(0);
        List<View> rendered = new ArrayList<>();
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                rendered.add(view);
            }
        });
        // The dialog gets the ad's own filter words and is set on the ad before render().
        CustomDislikeDialog dialog = new CustomDislikeDialog(activity, ad.getFilterWords());
        List<String> picked = new ArrayList<>();
        dialog.setOnDislikeItemClickListener(word -> picked.add(word.getName()));
        ad.setDislikeDialog(dialog);
        ad.render();
        TestServer.idleUntil(() -> !rendered.isEmpty());

        ViewGroup box = (ViewGroup) rendered.get(0);
        // The close mark is taken to be the last child of the rendered view.
        box.getChildAt(box.getChildCount() - 1).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dislike_custom);
        // The test waits until the dialog's list has an adapter before reading its rows.
        TestServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("屏蔽同类广告", ((FilterWord) list.getAdapter().getItem(3)).getName());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("屏蔽此广告", ((TextView) row).getText().toString());
        // Position and id 2 go to the listener set above, so picked holds that one row's name and
        // the dialog must be closed afterwards.
        list.performItemClick(row, 2, 2);
        assertEquals("[屏蔽此广告]", picked.toString());
        assertTrue(!dialog.isShowing());
    }

    /** The slots and switches the home tab loads: defaults until they arrive, then the server's. */
    @Test
    public void adConfigurationAndSwitchLoadFromTheServer() {
        // TestServer.get() runs before the load reaches the server.
        TestServer.get();
        MyApplication app = MyApplication.getApplication();
        AdConfigSingle.getInstance().setAdConfigBean(null);
        app.setAdSwitch(-1);
        // With no configuration and switch -1, position 2 falls back to tt.
        assertEquals("tt", AdConfigSingle.getInstance().getCurrentAdType(2, ""));
        EventBus.getDefault().register(this);
        AdConfigUtils.loadAdConfig(app);
        TestServer.idleUntil(() -> !switches.isEmpty() && AdConfigSingle.getInstance().getAdConfigBean() != null);
        EventBus.getDefault().unregister(this);
        assertEquals(1, app.getAdSwitch());
        assertEquals(1, app.getStatus_activity());
        assertTrue(app.getIndex_red_packet_link().endsWith("/page/redpacket.html"));
        // After the load, position 2 gives gdt, and passing gdt as the second argument gives
        // sogou.
        assertEquals("gdt", AdConfigSingle.getInstance().getCurrentAdType(2, ""));
        assertEquals("sogou", AdConfigSingle.getInstance().getCurrentAdType(2, "gdt"));
    }
}
