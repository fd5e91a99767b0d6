package com.milavan.phoenix;

import android.content.Intent;
import android.support.annotation.NonNull;

public interface IntentReceiver {
    void onReceived(@NonNull Intent intent);
}
