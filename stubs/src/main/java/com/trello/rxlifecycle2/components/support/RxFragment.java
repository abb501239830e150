// Stand-in for RxLifecycle2's RxFragment, on AndroidX: the app uses it only as a base class.
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

public abstract class RxFragment extends Fragment {
}
