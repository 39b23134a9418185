/*
 * Base fragment that owns an optional LoadingDialog: showLoading creates it on first use and
 * reuses it afterwards, hideLoading dismisses it, and onDestroy dismisses it if still showing so
 * it does not outlive the fragment.
 */
package com.dalraria.gamelibrary.web;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.hall.dialog.LoadingDialog;

public class LoadingFragment extends Fragment {

    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading(boolean isCancel, String tipMsg) {
        // Nothing is shown while the activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getContext()).setup();
            loadingDialog.setMessage(tipMsg);
            loadingDialog.setCancelable(isCancel);
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(tipMsg);
            loadingDialog.setCancelable(isCancel);
            // A reused dialog gets the new message and cancel flag, and is shown only if it is not
            // already on screen.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }


    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

}
