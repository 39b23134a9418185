/* Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the layout as seen by
 * listeners and by the default header/footer creators. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Colour resource ids: [0] background of header/footer, [1] their text colour. */
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);

    /** Ends a running refresh; does nothing when none runs. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more; does nothing when none runs. */
    RefreshLayout finishLoadMore();
}
