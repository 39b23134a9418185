/*
 * Builds each item_search_result row from district, city and province joined by full-width commas,
 * then colours every occurrence of the current keyword with R.color.search_keyword.
 */
package com.beltetra.daodao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.solbelix.framelibrary.adapter.CommonViewHolder;
import com.solbelix.framelibrary.adapter.SingleLayoutAdapter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.AreaSearchBean;
import com.beltetra.daodao.utils.StringUtils;

import java.util.List;

/**
 * 搜索结果. Each row reads "district, city, province", with the searched keyword highlighted.
 */
public class SearchResultAdapter extends SingleLayoutAdapter<AreaSearchBean> {
    /**
     * Set by setKeyword; changing it only stores the value, so rows show the new highlight once
     * they are bound again.
     */
    private String keyword;

    public SearchResultAdapter(Context context, List<AreaSearchBean> datas) {
        super(context, datas, R.layout.item_search_result);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(Context context, CommonViewHolder holder, AreaSearchBean bean, int position) {
        // A null district, city or province reads as "null" here, since string concatenation turns
        // null into that text.
        String text = bean.district + "，" + bean.city + "，" + bean.province;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (StringUtils.isNotEmpty(keyword)) {
            int color = ContextCompat.getColor(context, R.color.search_keyword);
            // Each search resumes after the previous match, so matches never overlap: keyword "aa"
            // in "aaaa" colours 0–2 and 2–4, and in "aaa" only 0–2.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                builder.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_search_result, builder);
    }
}
