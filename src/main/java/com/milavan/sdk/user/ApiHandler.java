package com.milavan.sdk.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.litesuits.http.exception.HttpException;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopError;

import workflow.Cancelable;
import workflow.ErrorListener;

/**
 * The usual handling of failed calls: a message for the user, and flows that end with the page
 * that started them.
 */
public class ApiHandler {

    private static final String TAG = "ApiHandler";
    private static final String NETWORK_ERROR = "网络异常,请稍后再试";
    private static final String UNKNOWN_ERROR = "系统繁忙,请稍后再试";

    /**
     * Turns a failure into a message for the user, and shows it as a toast if asked to.
     */
    public static class ExceptionHandler {

        private final boolean toast;
        private String errorMsg;

        ExceptionHandler(boolean toast) {
            this.toast = toast;
        }

        public ExceptionHandler handleException(Throwable e) {
            errorMsg = messageOf(e);
            Log.e(TAG, errorMsg, e);
            if (toast) {
                Toasts.showShort(errorMsg);
            }
            return this;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    public static ExceptionHandler createExceptionHandler() {
        return createExceptionHandler(true);
    }

    public static ExceptionHandler createExceptionHandler(boolean toast) {
        return new ExceptionHandler(toast);
    }

    /**
     * Shows the failure's message as a toast.
     */
    public static void handleException(Throwable e) {
        createExceptionHandler(true).handleException(e);
    }

    public static String handleExceptionNoToast(Throwable e) {
        return createExceptionHandler(false).handleException(e).getErrorMsg();
    }

    /**
     * An error listener that shows the failure's message as a toast.
     */
    public static ErrorListener defaultErrorListener() {
        return new ErrorListener() {
            @Override
            public void onError(Throwable t) {
                handleException(t);
            }
        };
    }

    /**
     * Ends a flow once the activity is finishing.
     */
    public static Cancelable defaultCancelable(final Activity activity) {
        return new Cancelable() {
            @Override
            public boolean isCanceled() {
                return activity == null || activity.isFinishing();
            }
        };
    }

    /**
     * Ends a flow once the fragment has left its activity.
     */
    public static Cancelable defaultCancelable(final Fragment fragment) {
        return new Cancelable() {
            @Override
            public boolean isCanceled() {
                return fragment == null || !fragment.isAdded() || fragment.getActivity() == null
                        || fragment.getActivity().isFinishing();
            }
        };
    }

    static String messageOf(Throwable e) {
        Throwable cause = e;
        while (cause != null && !(cause instanceof TopException) && !(cause instanceof HttpException)
                && cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        if (cause instanceof TopException) {
            TopError error = ((TopException) cause).topError;
            if (error != null) {
                if (!TextUtils.isEmpty(error.sub_msg)) {
                    return error.sub_msg;
                }
                if (!TextUtils.isEmpty(error.msg)) {
                    return error.msg;
                }
            }
            return UNKNOWN_ERROR;
        }
        if (cause instanceof HttpException) {
            return NETWORK_ERROR;
        }
        return UNKNOWN_ERROR;
    }
}
