/* Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): how a header/footer moves
 * while the content is pulled. Only Translate (moves along with the content) is supported. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
