/*
 * Checks BaseManyActivity, a base screen with a title bar (rlTitleLayout, tvTitle, ivBack) and a
 * container fullBaseContent that holds the subclass's layout. ProbeActivity logs its hooks, and
 * ProbeActivity_ViewBinding plays the generated ButterKnife binder: it chains to the base binding
 * for the frame, then binds text1 in the content. ProbePresenter is a minimal BasePresenter, so
 * the presenter's view can be compared with the activity. The single test runs setup and checks
 * the hook order, the title, where the content sits and that the back icon finishes the screen.
 */
package com.beltetra.daodao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.avtivity.base.Model;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.internal.Utils;

@RunWith(RobolectricTestRunner.class)
public class BaseManyActivityTest {

    /** A screen on the base frame, with a framework row layout as its content. */
    public static class ProbeActivity extends BaseManyActivity<MvpView, ProbePresenter> {
        /**
         * Hook names in call order, compared as a whole list by the test.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set by the view binding, not by findViewById; initListener records whether it is already
         * non-null.
         */
        TextView text1;

        @Override
        public ProbePresenter createPresenter() {
            calls.add("presenter");
            // The activity is passed as the Context; the test expects getPresenter().getView() to
            // be this same activity.
            return new ProbePresenter(this);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getTitleText() {
            // Read back through tvTitle inside initListener, so the record proves the title was
            // set before that hook.
            return "城市管理";
        }

        @Override
        protected void initView() {
            calls.add("view");
        }

        @Override
        protected void initListener() {
            // the frame and the content are bound before the first hook
            calls.add("listener:" + tvTitle.getText() + ":" + (text1 != null));
        }

        @Override
        protected void initData() {
            calls.add("data");
        }

        @Override
        protected void initExtra() {
            calls.add("extra");
        }
    }

    /** What ButterKnife's processor would write for ProbeActivity: the frame plus its content. */
    public static class ProbeActivity_ViewBinding extends BaseManyActivity_ViewBinding {
        public ProbeActivity_ViewBinding(ProbeActivity target, View source) {
            // The base binding is built first, with the same target and source, so the frame's
            // fields are bound before the content's.
            super(target, source);
            // findRequiredViewAsType throws if text1 is absent from the source or is not a
            // TextView, so a layout left out of the screen fails at binding time.
            target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
        }
    }

    static class ProbePresenter extends BasePresenter<Model, MvpView> implements Presenter<MvpView> {
        ProbePresenter(Context context) {
            super(context);
        }

        @Override
        public Model createModel() {
            // No model is made; the test uses only the presenter's view.
            return null;
        }
    }

    @Test
    public void frameShowsTitleHoldsContentAndBackFinishes() {
        // setup drives create, start, post-create, resume and visible, so every hook and the
        // binding have run.
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();

        assertEquals(Arrays.asList("presenter", "view", "listener:城市管理:true", "data", "extra"), activity.calls);
        assertSame(activity, activity.getPresenter().getView());
        assertEquals(View.VISIBLE, activity.rlTitleLayout.getVisibility());
        // The layout's root TextView must be the first child of fullBaseContent, showing the
        // content went into the frame's container.
        assertSame(activity.text1, activity.fullBaseContent.getChildAt(0));

        activity.ivBack.performClick();
        // isFinishing turns true only once finish has been called, so the back icon's click must
        // finish the screen.
        assertTrue(activity.isFinishing());
    }
}
