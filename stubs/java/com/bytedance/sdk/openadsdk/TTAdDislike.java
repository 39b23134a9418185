/* Plain stand-in for the Pangle ad SDK (closed, not served): the dislike feature of an ad and the
 * callback of its built-in dialog. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        /** A reason was picked: its position in the listed reasons and its name. */
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
