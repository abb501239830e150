// Stand-in for RxLifecycle2's RxAppCompatActivity, on AndroidX: the app uses it only as a base class.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
