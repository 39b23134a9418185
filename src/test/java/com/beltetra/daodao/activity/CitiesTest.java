/*
 * Robolectric tests of the saved-city screens against the test server. The manager downloads the
 * region tree, the search screen adds cities by province and city, by keyword and by location, and
 * the manager deletes, switches and limits the list to five cities. Each test starts from empty
 * tables and records, in order, the adcodes of the city-change events the screens post.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.CityChangeEvent;
import com.beltetra.daodao.bean.ProvinceBean;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.core.DatabaseManager;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.database.dao.RegionQuery;
import com.beltetra.daodao.tools.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The saved cities: the region tree, adding a city three ways, deleting, switching, the limit. */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {
    /**
     * Adcodes from posted CityChangeEvents in arrival order; the asserts compare its toString, for
     * example "[220104, 110105]".
     */
    private final List<String> switched = new ArrayList<>();

    @Subscribe
    public void onCityChange(CityChangeEvent event) {
        switched.add(event.adcode);
    }

    @Before
    public void emptyDatabase() {
        TestServer.get();
        // Empty tables plus a cleared session cache, so entities from an earlier test are not
        // served from the session.
        DatabaseManager.getInstance().resetTables();
        DatabaseManager.getInstance().getDaoSession().clear();
        // Registration lets onCityChange record switches; @After unregisters, so this instance
        // does not keep receiving events.
        EventBus.getDefault().register(this);
        // Granted before any activity starts, for every test alike.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void forget() {
        EventBus.getDefault().unregister(this);
        // Clears the location properties one test sets, so they do not reach the next test.
        for (String k : new String[]{"location.province", "location.city", "location.district"}) System.clearProperty(k);
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity the given one started, launched from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Asserts the started class before launching it from that intent, so its extras reach the
        // new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    private static void click(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // Waits until the row at that position is laid out, since lists fill in after their data
        // arrives.
        TestServer.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // An always-true wait after the click, before callers read its effects.
        TestServer.idleUntil(() -> true);
    }

    private static String text(Activity activity, int list, int position, int id) {
        RecyclerView rv = activity.findViewById(list);
        TestServer.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private SearchCityActivity openSearch() {
        CityManagerActivity manager = launch(CityManagerActivity.class, new Intent());
        // The search button is pressed only after the region tree is stored.
        TestServer.idleUntil(() -> RegionQuery.loadAreas().size() > 0);
        manager.findViewById(R.id.tv_search_city).performClick();
        return next(manager, SearchCityActivity.class);
    }

    @Test
    public void managerDownloadsTheRegionTreeIntoTheTables() {
        launch(CityManagerActivity.class, new Intent());
        // The test server's tree has 20 areas, 10 provinces and 11 cities.
        TestServer.idleUntil(() -> RegionQuery.loadAreas().size() == 20);
        assertEquals(10, RegionQuery.loadProvinces().size());
        assertEquals(11, RegionQuery.loadCities().size());
        assertEquals("广西", RegionQuery.getProvinceName("450000"));
        // Two city names sharing their first two characters resolve to different adcodes, so
        // findCity matches the whole name.
        assertEquals("130700", RegionQuery.findCity("张家口市").adcode);
        assertEquals("430800", RegionQuery.findCity("张家界市").adcode);
    }

    @Test
    public void addsByProvinceCityDistrictThenBySearchKeepingTheOtherChaoyang() {
        SearchCityActivity search = openSearch();
        // Row 3 of the province list is the one tapped next.
        assertEquals("吉林省", text(search, R.id.rv_province, 3, R.id.tv_search_city));
        assertEquals(10, ((RecyclerView) search.findViewById(R.id.rv_province)).getAdapter().getItemCount());
        click(search, R.id.rv_province, 3);
        SelectCityActivity select = next(search, SelectCityActivity.class);
        // Tapping a city keeps the same screen: its name goes to tv_select and the list turns into
        // its districts.
        click(select, R.id.city_list, 0);
        assertEquals("长春市", ((TextView) select.findViewById(R.id.tv_select)).getText().toString());
        assertEquals("朝阳区", text(select, R.id.city_list, 1, R.id.tv_search_city));
        click(select, R.id.city_list, 1);
        // Picking a district finishes both screens and posts exactly one switch.
        assertTrue(select.isFinishing() && search.isFinishing());
        assertEquals("[220104]", switched.toString());

        search = openSearch();
        EditText field = search.findViewById(R.id.et_search_city);
        field.setText("朝阳");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A final copy for the lambda, because search was reassigned above.
        SearchCityActivity s = search;
        TestServer.idleUntil(() -> ((RecyclerView) s.findViewById(R.id.rv_search_city)).getAdapter() != null);
        // A result row reads district, city and province, joined by full-width commas.
        assertEquals("朝阳区，北京城区，北京市", text(search, R.id.rv_search_city, 0, R.id.tv_search_result));
        click(search, R.id.rv_search_city, 0);
        assertEquals("[220104, 110105]", switched.toString());
        List<LocalAreaBean> saved = LocalAreaQuery.loadAll();
        assertEquals(2, saved.size());
        // Rows come back in the order they were added; the second district of the same name is
        // stored beside the first, not in its place.
        assertEquals("长春市朝阳区 北京城区朝阳区", saved.get(0).city + saved.get(0).district + " " + saved.get(1).city + saved.get(1).district);
    }

    @Test
    public void aStoredProvinceWithoutCitiesGivesWayToTheDownloadedTree() {
        // One province is stored without cities; the screen must still download the tree and list
        // all ten provinces.
        RegionQuery.insertProvinces(Collections.singletonList(new ProvinceBean("110000", "北京市", "116.405285,39.904989", "province")));
        SearchCityActivity search = launch(SearchCityActivity.class, new Intent());
        TestServer.idleUntil(() -> RegionQuery.loadAreas().size() > 0);
        assertEquals(10, ((RecyclerView) search.findViewById(R.id.rv_province)).getAdapter().getItemCount());
        assertEquals("吉林省", text(search, R.id.rv_province, 3, R.id.tv_search_city));
    }

    @Test
    public void searchWithNoResultSaysSo() {
        SearchCityActivity search = openSearch();
        EditText field = search.findViewById(R.id.et_search_city);
        field.setText("火星");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleUntil(() -> "没有查到任何数据".equals(ShadowToast.getTextOfLatestToast()));
        // No results leave the result list with no adapter at all, rather than an empty one.
        assertNull(((RecyclerView) search.findViewById(R.id.rv_search_city)).getAdapter());
    }

    @Test
    public void locatedDistrictHeadsTheHotCitiesAndIsSaved() {
        // These properties give the located province, city and district for this test.
        System.setProperty("location.province", "湖南省");
        System.setProperty("location.city", "张家界市");
        System.setProperty("location.district", "永定区");
        SearchCityActivity search = openSearch();
        // The first tile changes once the location is in, so the test waits on its text.
        TestServer.idleUntil(() -> "永定区".equals(text(search, R.id.rv_hot_city, 0, R.id.tv_search_city)));
        click(search, R.id.rv_hot_city, 0);
        assertTrue(search.isFinishing());
        LocalAreaBean located = LocalAreaQuery.loadAll().get(0);
        // The row is saved with the adcode, city and district of the located place, and with
        // isDelete false.
        assertEquals("430802 张家界市 永定区", located.adcode + " " + located.city + " " + located.district);
        assertFalse(located.isDelete);
    }

    @Test
    public void withoutALocationTheTileLocatesAgain() {
        SearchCityActivity search = openSearch();
        // Without the location properties, the first hot tile is the locate tile, and tapping it
        // only shows a toast.
        assertEquals("定位", text(search, R.id.rv_hot_city, 0, R.id.tv_search_city));
        click(search, R.id.rv_hot_city, 0);
        assertEquals("定位中....", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
    }

    @Test
    public void managerDeletesSwitchesAndKeepsToFiveCities() {
        String[][] rows = {{"110105", "朝阳区"}, {"110101", "东城区"}, {"110108", "海淀区"}, {"310101", "黄浦区"}, {"440106", "天河区"}};
        for (int i = 0; i < rows.length; i++) {
            // Row 0 gets false as the last argument, and rows 1 to 4 get true.
            LocalAreaQuery.save(new LocalAreaBean(rows[i][0], "", "", rows[i][1], null, null, null, "", "", "", i > 0));
        }
        CityManagerActivity manager = launch(CityManagerActivity.class, new Intent());
        manager.findViewById(R.id.tv_search_city).performClick();
        // With five rows saved, the search button refuses with a toast and starts nothing.
        assertEquals("添加城市已达到上限，请编辑修改后再添加", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).getNextStartedActivity());
        TestServer.idleUntil(() -> true);

        // iv_right1 toggles the edit state; the next test presses it a second time to leave that
        // state.
        manager.findViewById(R.id.iv_right1).performClick();
        TestServer.idleUntil(() -> true);
        RecyclerView list = manager.findViewById(R.id.rv_cityManager);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_city_delete).performClick();
        // Row 0 refuses deletion; row 2 is then deleted, leaving four rows and the manager still
        // open.
        assertEquals("默认城市无法删除", ShadowToast.getTextOfLatestToast());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_city_delete).performClick();
        assertEquals(4, LocalAreaQuery.loadAll().size());
        assertFalse(manager.isFinishing());

        // A plain click on row 1 posts that row's adcode and closes the manager.
        click(manager, R.id.rv_cityManager, 1);
        assertEquals("[110101]", switched.toString());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void aCityWithoutWeatherTakingADeletedCitysRowShowsNoWeather() {
        LocalAreaQuery.save(new LocalAreaBean("110105", "", "", "朝阳区", "晴", "6", "-5", "", "", "", true));
        LocalAreaQuery.save(new LocalAreaBean("110108", "", "", "海淀区", null, null, null, "", "", "", true));
        CityManagerActivity manager = launch(CityManagerActivity.class, new Intent());
        // Weather reads as the sixth argument, a slash, the seventh, ° and then the fifth: "6",
        // "-5" and "晴" give "6/-5°晴".
        assertEquals("6/-5°晴", text(manager, R.id.rv_cityManager, 0, R.id.tv_city_weather));

        manager.findViewById(R.id.iv_right1).performClick();
        TestServer.idleUntil(() -> true);
        RecyclerView list = manager.findViewById(R.id.rv_cityManager);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Deleting row 0 moves the city without weather into row 0, whose holder showed weather
        // before.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_city_delete).performClick();
        manager.findViewById(R.id.iv_right1).performClick();
        assertEquals("海淀区", text(manager, R.id.rv_cityManager, 0, R.id.tv_cityName));
        // The empty weather text shows that the reused row does not keep the deleted city's
        // values.
        assertEquals("", text(manager, R.id.rv_cityManager, 0, R.id.tv_city_weather));
    }
}
