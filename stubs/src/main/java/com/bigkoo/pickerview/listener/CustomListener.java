// Stand-in for Android-PickerView's CustomListener: lets the app wire its own header layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
