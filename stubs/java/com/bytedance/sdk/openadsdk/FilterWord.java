/* Plain stand-in for the Pangle ad SDK (closed, not served): a dislike reason. A word may carry
 * second-level options, in which case only its options are meant to be picked. */
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * There is no id or selection flag here, unlike the SDK's FilterWord; a word is only its name and
 * options.
 */
public class FilterWord {

    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    FilterWord(String name, FilterWord... options) {
        this.name = name;
        this.options.addAll(Arrays.asList(options));
    }

    public String getName() {
        return name;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    /** The reasons every placeholder ad offers. */
    static List<FilterWord> placeholderWords() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("不感兴趣"));
        words.add(new FilterWord("重复看到"));
        words.add(new FilterWord("屏蔽", new FilterWord("屏蔽此广告"), new FilterWord("屏蔽同类广告")));
        return words;
    }

    /** The pickable leaves of the given words, depth first. */
    static List<FilterWord> leaves(List<FilterWord> words) {
        List<FilterWord> out = new ArrayList<>();
        for (FilterWord w : words) {
            if (w.hasSecondOptions()) {
                out.addAll(leaves(w.getOptions()));
            } else {
                out.add(w);
            }
        }
        return out;
    }
}
