/*
 * Hosts the main screen, where a bottom navigation bar is bound to a navigation host so that tab
 * selection and destination changes drive each other. The static start helper launches this screen
 * or returns to it, and checkLocationCompetence lets callers test the coarse location permission.
 */
package com.galvovia.jscam.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.aliyun.iot.demo.R;
import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrevan.jscam1688.base.BaseActivity;
import com.torrevan.jscam1688.fragment.DevicePageFragment;
import com.torrevan.jscam1688.fragment.UserPageFragment;

import io.reactivex.disposables.CompositeDisposable;

public class MainActivity1 extends BaseActivity {
    private final String TAG = "MainActivity";
    public static final int REQUEST_PERMISSION = 2;
    BottomNavigationView bottomNavigation;

    private final Class[] fragmentClass = new Class[]{DevicePageFragment.class, UserPageFragment.class};
    private final String[] textViewArray = new String[]{"首页", "我的"};
    private final Integer[] drawables = new Integer[]{R.drawable.tab_home_btn2, R.drawable.tab_my_btn};
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity1.class);
        // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task has the activities above
        // it finished and gets the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Only coarse location is checked, and nothing is requested; the result is true only when that
     * permission is already granted.
     */
    public static boolean checkLocationCompetence(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Must follow setContentView, because the controller is looked up from nav_host_fragment
        // inside the inflated activity_main layout.
        NavController navController = Navigation.findNavController(this.mActivity, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(bottomNavigation, navController);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the container cancels every Rx subscription added to it; anything added after
        // this is disposed at once.
        disposables.dispose();
    }
}
