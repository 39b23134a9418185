/* Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): a header shown above the
 * content while pulling down / refreshing. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
