/*
 * A title-less Dialog showing the game_dialog_loading layout. setup() must run before setMessage,
 * because the message view exists only after setContentView.
 */
package app.hall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dalraria.gamelibrary.R;

/**
 * A small spinner with a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_dialog_loading);
        return this;
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.game_loading_message)).setText(message);
    }
}
