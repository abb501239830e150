package com.fenvino.android.ui.main;

/**
 * The first tab of the zxqx build (AppConfig.isZxqx()): the campus page. That build puts the
 * square (TanMainFragment) on a tab of its own, so its first tab is the campus channel alone,
 * the page FoundFragment2 shows as the "school" channel of FoundYardFragment.
 */
public class SchoolyardFragment extends FoundFragment2 {
}
