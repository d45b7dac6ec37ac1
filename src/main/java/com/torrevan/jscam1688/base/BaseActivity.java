/*
 * Shared activity base that most screens extend. It wraps the base context in the saved app
 * language and registers a connectivity receiver. It also applies system-bar and inset styling and
 * keeps RxJava subscriptions that are cleared on destroy. It offers a blocking loading dialog,
 * toolbar setup helpers and a press-twice-to-exit rule on the task root. In onCreate it publishes
 * itself through the static event reference, and in onDestroy it tears that down in the reverse
 * order. When the network drops, it disconnects devices through two DeviceUtils singletons.
 */
package com.torrevan.jscam1688.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.aliyun.iot.demo.R;
import com.bumptech.glide.Glide;
import com.torrevan.jscam1688.receiver.NetBroadcastReceiver;
import com.torrevan.jscam1688.utils.NetworkStateUtils;
import com.torrevan.jscam1688.utils.TTSManager;
import com.calverex.smart.base.utils.ThingNetworkUtils;
import com.galvovia.jscam.app.utils.MMKVUtils;
import com.galvovia.jscam.tuya.utils.DeviceUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Locale;

@SuppressLint("WrongConstant")
public class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetEvent {
    protected ActionBar mActionBar;
    private AlertDialog alertDialog;
    protected Toolbar mToolbar;
    public AppCompatActivity mActivity;
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Created in registerReceiver during onCreate and unregistered in onDestroy; the two calls
     * must stay paired or the receiver leaks or unregistering throws.
     */
    NetBroadcastReceiver networkStatusChangeReceiver = null;
    /**
     * Time of the last back press on the task root, compared against EXIT_INTERVAL; 0 means the
     * first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    private static final long EXIT_INTERVAL = 2000; // 两次按返回键退出的时间间隔（毫秒）

    // 在 Activity 中重写 attachBaseContext，此方法在 Activity 创建时调用
    @Override
    protected void attachBaseContext(Context newBase) {
        // 更新应用的当前语言环境
        Context updatedContext = updateLocale(newBase);
        // 调用原始的 attachBaseContext 方法，确保系统上下文被正确初始化
        super.attachBaseContext(updatedContext);
    }

    /**
     * 更新语言
     */
    private Context updateLocale(Context context) {
        // 检查保存的语言代码
        String languageCode = MMKVUtils.getLanguageCode();

        // An empty code leaves the system locale in place; otherwise the activity gets a context
        // whose resources use the saved language.
        if (languageCode.isEmpty()) {
            return context;
        } else {
            // 根据保存的语言代码更新语言
            Locale locale = new Locale(languageCode);
            // Changes the JVM-wide default, so formatting done anywhere in the process follows the
            // saved language too, not only this activity's resources.
            Locale.setDefault(locale);

            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // Resources are read from this derived context, which is why it must be the one passed
            // to super.attachBaseContext.
            Context newContext = context.createConfigurationContext(configuration);

            Log.d("BaseActivity", "updateLocale: locale = " + locale);

            return newContext;
        }
    }

    /**
     * 显示默认加载动画
     */
    public void showLoadingDialog() {
        // Dismisses any previous dialog first, so repeated calls replace the tracked instance
        // instead of leaving an untracked one on screen.
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(this).create();
        // An empty ColorDrawable makes the dialog window transparent, so only the lay_loading
        // content is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallowing back and search keys, together with setCancelable(false), means only
                // dismissLoadingDialog can close the dialog.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.show();
        // The content is set after show(), so the loading layout replaces the dialog's default
        // content rather than being overwritten by it.
        alertDialog.setContentView(R.layout.lay_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 隐藏默认加载动画
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * 设置window颜色
     *
     * @param color 颜色值
     */
    public void windowColor(@ColorInt int color) {
        // Status bar colors are only drawn when the window draws system bar backgrounds, hence the
        // flag before setStatusBarColor.
        Window window = getWindow();
        //一定要设置Window.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //设置状态栏颜色
        window.setStatusBarColor(color);
    }

    /**
     * viewRatio
     *
     * @param view  view
     * @param ratio 高度与宽度之比
     */
    public void viewRatio(View view, final float ratio) {
        // Posted so the view has been measured first. With a width of 1080 px and a ratio of
        // 0.5625, the height becomes 607 after the int cast truncates the result.
        view.post(() -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (view.getMeasuredWidth() * ratio);
            view.setLayoutParams(params);
        });
    }

    /**
     * windowTitleLight
     */
    public void windowTitleLight(boolean isLight) {
        View decorView = getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // Light-status-bar mode gives dark icons; clearing the bit gives white icons. The other
        // visibility bits are kept.
        if (isLight)
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//这个是设置状态栏文字黑色
        else vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//状态栏文字白色
        decorView.setSystemUiVisibility(vis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static event reference points at the newest created BaseActivity so the receiver can
        // report changes to it.
        mActivity = this;
        //注册入口静态变量
        event = new WeakReference<>(this);
        // Shows the error toast only when both checks report no connection; -1 is the value that
        // onNetChange also treats as disconnected.
        if (NetworkStateUtils.INSTANCE.getNetWorkState(this) == -1 && !ThingNetworkUtils.isAvailable()) {
            showNetErrorDialog();
        }
        registerReceiver();
        applySafeInsets();
        setSystemBarStyle(false);
    }

    protected View getInsetTargetView() {
        return findViewById(android.R.id.content);
    }

    private void applySafeInsets() {
        View targetView = getInsetTargetView();
        if (targetView == null) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Only the bottom padding is replaced, set to the navigation bar height or 0. For example,
        // a 48 px button bar gives 48, and a bar with no bottom inset gives 0. The existing left,
        // top and right padding are kept, and insets are passed on unconsumed.
        Runnable applyInsets = () -> ViewCompat.setOnApplyWindowInsetsListener(targetView, (view, insets) -> {
            Insets status = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            boolean hasBottomNav = navigation.bottom > 0;
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    hasBottomNav ? navigation.bottom : 0
            );
            return insets;
        });
        // Inset listeners only receive callbacks once attached, so a detached view defers
        // installation until attach and then requests a fresh inset pass.
        if (ViewCompat.isAttachedToWindow(targetView)) {
            applyInsets.run();
            ViewCompat.requestApplyInsets(targetView);
        } else {
            targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // Removes itself first so the listener is installed only on the first attach.
                    view.removeOnAttachStateChangeListener(this);
                    applyInsets.run();
                    ViewCompat.requestApplyInsets(targetView);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    /**
     * Passing 0 for both resources leaves the current bar colors untouched.
     */
    protected void setSystemBarStyle(boolean lightIcons) {
        setSystemBarStyle(lightIcons, 0, 0);
    }

    protected void setSystemBarStyle(boolean lightIcons, int statusBarColorRes, int navigationBarColorRes) {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // The flag is inverted: lightIcons=false asks for a light nav-bar appearance, which draws
        // dark icons. Only the navigation bar is affected; the status bar is not.
        controller.setAppearanceLightNavigationBars(!lightIcons);
        if (statusBarColorRes != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColorRes));
        }
        if (navigationBarColorRes != 0) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, navigationBarColorRes));
        }
    }

    public void showNetErrorDialog() {
        Toast.makeText(this, R.string.net_error_detail, Toast.LENGTH_SHORT).show();
    }

    public void speaking(String msg) {
        TTSManager.INSTANCE.speak(this, msg);
    }


    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStatusChangeReceiver = new NetBroadcastReceiver();
        registerReceiver(networkStatusChangeReceiver, filter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是home键
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            //这里对事件进行处理
            moveTaskToBack(true);
        }
        //系统默认的事件处理
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the app-wide Glide requests that onPause paused.
        Glide.with(getApplicationContext()).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The application context is used, so Glide requests pause app-wide, not only for this
        // activity, until a BaseActivity resumes.
        Glide.with(getApplicationContext()).pauseRequests();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not still attached when the
        // activity goes away.
        dismissLoadingDialog();
        super.onDestroy();
        // clear() disposes the pending subscriptions but keeps the container usable, unlike
        // dispose().
        onUnSubscribe();
        unregisterReceiver(networkStatusChangeReceiver);
        networkStatusChangeReceiver = null;
        //删除入口变量
        if (event != null && event.get() == this) {
            event.clear();
        }

        TTSManager.INSTANCE.stop();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow set by initToolbar arrives as android.R.id.home and is routed
            // through onBackPressed, so it also gets the double-press exit rule on the task root.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void addSubscription(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    private void onUnSubscribe() {
        mCompositeDisposable.clear();
    }

    protected void initToolbar(int resTitleID) {
        initToolbar(getString(resTitleID));
    }

    protected void initToolbar(String title) {
        // Both views are optional: a layout without R.id.toolbar falls back to any existing
        // support action bar, and a missing tv_title is skipped.
        mToolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.tv_title);
        if (mTitle != null) {
            mTitle.setText(title);
        }

        if (mToolbar != null) {
            // The platform title is blanked so the text appears only in tv_title.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeAsUpIndicator(R.drawable.back_arrow_white);
            mActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * 显示右侧图标, 需在initToolbar后使用
     */
    protected void initRightIcon(int ResId) {
        // Unlike the toolbar views, imv_right is not null-checked, so the layout must contain it
        // or this line throws.
        ImageView imageView = findViewById(R.id.imv_right);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(ResId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightClick();
            }
        });
    }

    /**
     * Empty hook that subclasses override to react to the icon set by initRightIcon.
     */
    protected void rightClick() {
    }

    protected void initToolbarAsHome(int resTitleID) {
        initToolbarAsHome(getString(resTitleID));
    }

    protected void initToolbarAsHome(String title) {
        mToolbar = findViewById(R.id.toolbar);
        TextView mTitle = findViewById(R.id.tv_title);
        if (mTitle != null) {
            mTitle.setText(title);
        }
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // Same as initToolbar but without the up arrow, for screens that are a navigation
            // root.
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(true);
        }
    }


    @Override
    public void onNetChange(int netMobile) {

        Log.d("netMobile", "onNetChange: " + netMobile);
        // Device connections are only dropped when both the receiver's code is -1 and the second
        // network check agrees that the network is unavailable.
        if (netMobile == -1 && !ThingNetworkUtils.isAvailable()) {
            DeviceUtils.INSTANCE.disConnectAll();
            com.galvovia.jscam.brirolin.utils.DeviceUtils.INSTANCE.disConnectAllTG();
        }
    }

    /**
     * Weak, so the static field does not keep a destroyed activity alive; it is set in onCreate
     * and cleared in onDestroy.
     */
    public static WeakReference<NetBroadcastReceiver.NetEvent> event;

    /**
     * 隐藏系统栏
     */
    public void showSystemFull() {
        // Replaces all visibility flags with the fullscreen flag alone, so any light-status-bar
        // bit set earlier is lost.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 显示系统栏
     */
    public void hideSystemFull() {
        getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        // Restores visibility flags to 0 and also clears the window-level fullscreen flag in case
        // it was set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void onBackPressed() {
        // 记录当前 Activity 是否为根 Activity
        boolean isTaskRoot = isTaskRoot();
        Log.d("BaseActivity", mActivity + "onBackPressed: isTaskRoot = " + isTaskRoot);

        if (isTaskRoot) {
            // 检查自上次按返回键后的时间间隔
            long currentTime = System.currentTimeMillis();
            // Example: with lastBackPressTime 0, a press at 10000 ms shows the hint and records
            // 10000. A press at 11500 ms is within 2000 ms and exits. A press at 12500 ms instead
            // would be 2500 ms later and would only show the hint again.
            if (currentTime - lastBackPressTime > EXIT_INTERVAL) {
                // 显示提示信息
                Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                // 更新上次按返回键的时间
                lastBackPressTime = currentTime;
            } else {
                // 如果两次按返回键的时间间隔小于退出间隔，则退出应用
                finishAffinity(); // 退出整个应用
            }
        } else {
            // 如果当前 Activity 不是根 Activity，则执行默认返回操作
            super.onBackPressed();
        }
    }
}
