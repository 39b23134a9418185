/* Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): a footer shown below the
 * content while pulling up / loading more. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
