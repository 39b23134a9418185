package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetra.daodao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlmanacAndFaqTest {

    @Test
    public void faqShowsItsQuestionsAndAnswers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueListActivity.class);
        IssueListActivity activity = Robolectric.buildActivity(IssueListActivity.class, intent).setup().get();

        List<String> texts = texts(activity.getWindow().getDecorView());
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts.contains(activity.getString(R.string.issue_q_gold)));
        assertTrue(texts.contains(activity.getString(R.string.issue_a_weather)));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
