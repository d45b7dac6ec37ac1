/*
 * Fragment base that subclasses feed with a pre-inflated root view. A subclass calls initRootView,
 * and onCreateView then returns that view. It also holds the host activity captured in onCreate, a
 * Handler, and RxJava subscriptions that are cleared in onDestroy. windowTitleLight sets the
 * status-bar icon color but forces white icons in night mode.
 */
package com.torrevan.jscam1688.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {

    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected View mRootView;
    public String TAG = this.getClass().getSimpleName();
    public Activity mActivity;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public Handler mHandler = new Handler();

    protected void addSubscription(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    private void onUnSubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is null until onCreate runs, so initRootView must not be called before it.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns whatever initRootView stored; if a subclass never called it, the fragment has no
        // view.
        return mRootView;
    }

    protected void initRootView(int layoutId) {
        // Inflating with a null parent drops the root element's layout params.
        mRootView = View.inflate(mActivity, layoutId, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions live until the fragment itself is destroyed, not just until its view is.
        onUnSubscribe();
    }

    @SuppressLint({"NewApi", "UseCompatLoadingForDrawables"})
    public void windowTitleLight(boolean isLight) {
        View decorView = getActivity().getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // Masking uiMode isolates the night-mode bits, giving one of UNDEFINED, NO or YES.
        int flags = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (flags) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO://这个是设置状态栏文字黑色
                if (isLight)
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                else vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                break;
            case Configuration.UI_MODE_NIGHT_YES:// 夜间
                // In night mode, isLight is ignored and the status bar icons are always set to
                // white.
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//状态栏文字白色
                break;
        }
        decorView.setSystemUiVisibility(vis);
    }

}
