/*
 * Checks that BaseFragment, once added to a host activity, asks for its presenter with the host
 * activity and context already set, then runs the view, data and listener hooks in that order. It
 * also checks that the fragment's view is the layout named by getLayoutId. ProbeFragment records
 * each hook in calls. The test adds it with commitNow, so every hook has run before the
 * assertions.
 */
package com.beltetra.daodao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class ProbeFragment extends BaseFragment<MvpView, Presenter<MvpView>> {
        /**
         * Hook names in call order; the test compares the whole list, so a missing, repeated or
         * reordered hook fails it.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Presenter<MvpView> createPresenter() {
            // the host is known before the presenter is made
            calls.add("presenter:" + (activity != null) + ":" + (context != null));
            // No presenter is returned; the test reads only the record of the call.
            return null;
        }

        @Override
        public int getLayoutId() {
            // This framework layout's root is a TextView with id text1, so the test can find the
            // fragment's view by that id inside the host.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            calls.add("view");
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            calls.add("data");
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }
    }

    @Test
    public void hooksRunInOrderOnceTheViewIsInflated() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProbeFragment fragment = new ProbeFragment();
        // commitNow runs the transaction at once, so the fragment has been through view creation
        // before the next line; android.R.id.content puts its view in the activity's content
        // frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(Arrays.asList("presenter:true:true", "view", "data", "listener"), fragment.calls);
        assertSame(host, fragment.activity);
        // findViewById searches the host's whole hierarchy, and the match must be the fragment's
        // root itself, so the inflated layout is the fragment's view, not a child of it.
        assertSame(fragment.getView(), host.findViewById(android.R.id.text1));
    }
}
