package com.velvono.abs;

/**
 * Fragment-activity form of AbsActivity for screens that page fragments. AbsActivity is already a
 * support FragmentActivity, so this form adds nothing of its own: share, ads, background and the
 * menu key all come from AbsActivity.
 */
public class AbsFragmentActivity extends AbsActivity {
}
