/*
 * Dialog with the platform default theme whose constructor runs an empty setup and whose click
 * handler has an empty body.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class EmptyDialog extends Dialog implements View.OnClickListener {

    public EmptyDialog(@NonNull Context context) {
        super(context);
        this.setup();
    }

    @Override
    public void onClick(View view) {

    }

    private void setup() {

    }
}
