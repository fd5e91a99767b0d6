/*
 * Hosts a ZBar scanner view in a fragment and hands decoded results to the host activity, which
 * must implement the scanner's result handler. Flash, autofocus and the chosen barcode-format
 * indices live in fields. They are restored from the saved bundle in onCreateView, written back in
 * onSaveInstanceState, and reapplied after every camera start in onResume, resumeCamera and
 * onDialogPositiveClick. onPause undoes onResume: it detaches the handler, stops the camera and
 * dismisses the two tagged dialogs if they are showing.
 */
package com.milavan.sdk.taking.takedetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.zbar.BarcodeFormat;
import com.milavan.wireless.zbar.ZBarScannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实际扫描的Fragment
 *
 */
public class ScannerFragment extends Fragment {
    /**
     * These bundle keys are shared by onCreateView and onSaveInstanceState, and both must use the
     * same strings or the state is lost on recreation.
     */
    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";
    private ZBarScannerView mScannerView;
    private boolean mFlash;
    private boolean mAutoFocus;
    /**
     * Holds indices into BarcodeFormat.ALL_FORMATS; null or empty means every format, and
     * setupFormats then fills in the full index list.
     */
    private ArrayList<Integer> mSelectedIndices;
    private ZBarScannerView.ResultHandler mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that cannot take results fails at attach time, so scans are never decoded with
        // nowhere to send them.
        if (activity instanceof ZBarScannerView.ResultHandler) {
            mCallback = (ZBarScannerView.ResultHandler) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implement ZBarScannerView.ResultHandler");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // A fresh scanner view is built on each view creation; without saved state the defaults
        // are flash off, autofocus on and all formats.
        mScannerView = new ZBarScannerView(getActivity());
        if (state != null) {
            mFlash = state.getBoolean(FLASH_STATE, false);
            mAutoFocus = state.getBoolean(AUTO_FOCUS_STATE, true);
            mSelectedIndices = state.getIntegerArrayList(SELECTED_FORMATS);
        } else {
            mFlash = false;
            mAutoFocus = true;
            mSelectedIndices = null;
        }
        // Runs after mScannerView is assigned, so setFormats reaches the new view.
        setupFormats();
        return mScannerView;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is attached before the camera starts and is cleared again in onPause.
        mScannerView.setResultHandler(mCallback);
        mScannerView.startCamera();
        // Flash and autofocus come from the fields, so a torch change made before a pause survives
        // the restart.
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FLASH_STATE, mFlash);
        outState.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
        outState.putIntegerArrayList(SELECTED_FORMATS, mSelectedIndices);
    }

    public void closeMessageDialog() {
        closeDialog("scan_results");
    }

    public void closeFormatsDialog() {
        closeDialog("format_selector");
    }

    /**
     * Looks up the dialog by tag in the activity's support fragment manager; if no fragment has
     * that tag, nothing happens.
     */
    public void closeDialog(String dialogName) {
        DialogFragment fragment = (DialogFragment) getActivity()
                .getSupportFragmentManager().findFragmentByTag(dialogName);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    public void onDialogPositiveClick(DialogFragment dialog) {
        // Resume the camera
        mScannerView.startCamera();
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    public void setupFormats() {
        List<BarcodeFormat> formats = new ArrayList<>();
        // Example: if ALL_FORMATS holds n formats, an empty selection becomes [0, 1, …, n-1]; a
        // saved list such as [0, 3] maps to just those two formats.
        if (mSelectedIndices == null || mSelectedIndices.isEmpty()) {
            mSelectedIndices = new ArrayList<>();
            for (int i = 0; i < BarcodeFormat.ALL_FORMATS.size(); i++) {
                mSelectedIndices.add(i);
            }
        }

        for (int index : mSelectedIndices) {
            formats.add(BarcodeFormat.ALL_FORMATS.get(index));
        }
        // The null check lets this run before the view exists; the index list is still filled in.
        if (mScannerView != null) {
            mScannerView.setFormats(formats);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is cleared before the camera stops, so no result reaches the activity while
        // paused.
        mScannerView.setResultHandler(null);
        mScannerView.stopCamera();
        closeMessageDialog();
        closeFormatsDialog();
    }

    /**
     * This stores the value in mFlash, so onResume and resumeCamera reapply the same flash state.
     */
    public void torch(boolean enable) {
        mFlash = enable;
        mScannerView.setFlash(enable);
    }

    /**
     * Repeats the camera steps of onResume but keeps whatever result handler is currently set.
     */
    public void resumeCamera() {
        mScannerView.startCamera();
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }
}
