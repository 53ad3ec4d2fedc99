// Stand-in for the UMeng community SDK's presenter for screens that load nothing.
package com.umeng.comm.ui.presenter.impl;

public class NullPresenter {
}
