/*
 * Downloads and installs the mini-app framework, mini-app packages and widget packages. Each
 * public install method fetches an archive through the download helpers, checks its signature with
 * isLegalEncrypt, extracts it with the wrapper's unTargzFile into a target directory, deletes the
 * downloaded archive and returns an integer status. The download helpers first require an active
 * network, then run either a plain download or, when the release rule enables it, a job-based
 * download. Bad arguments and network failures surface as exceptions, while signature and
 * extraction failures are returned as codes. When signature checking is switched off in the
 * manager, a failed check still goes on to extraction.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;

/**
 * 文件下载
 */
public class GZLMiniAppDownloader {
    private static final String TAG = "GZLMiniAppDownloader";
    
    /** 基础驱动库的id */
    private final static String JS_FRAMEWORK_ID = "78GtYP7eTHM6mSFH";

    public static String download(String url, String dir, String fileName) throws Exception {
        return download(url, dir, fileName, null);
    }

    /**
     * Throws NetworkErrorException before any transfer when isNetworkAvailable reports no network.
     * Otherwise it returns the path produced by DownloadUtil, passing fileMd5 through; the
     * three-argument overload passes null.
     */
    public static String download(String url, String dir, String fileName, String fileMd5) throws Exception {
        if (!isNetworkAvailable()) {
            throw new NetworkErrorException("Network error");
        }
        return DownloadUtil.get().download(url, dir, fileName, fileMd5);
    }

    public static String downloadByJob(String url, String dir, String fileName) throws Exception {
        return downloadByJob(url, dir, fileName, false);
    }
    /**
     * Has the same network precondition as download. The fallback calls the three-argument
     * download, so on that path deleteOldServiceFile and any checksum are not passed on.
     */
    public static String downloadByJob(String url, String dir, String fileName, boolean deleteOldServiceFile) throws Exception {
        if (!isNetworkAvailable()) {
            throw new NetworkErrorException("Network error");
        }

        // The rule is read on every call, so a change to it takes effect on the next download.
        boolean jobEnable = GZLMiniAppReleaseRule.isDownloadJobEnable();
        GZLLog.i(TAG, "jobEnable: " + jobEnable);
        if (jobEnable) {
            return DownloadUtil.get().downloadByJob(url, dir, fileName, deleteOldServiceFile);
        } else {
            return download(url, dir, fileName);
        }
    }

    /**
     * Returns false when there is no application, no connectivity service or no active network, so
     * callers treat all three cases as a network error.
     */
    private static boolean isNetworkAvailable() {
        Context context = GZLMiniAppUtil.getApplication();
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }


    /**
     * 下载小程序基础库
     */
    public static int downloadFramework(MiniAppFrameworkInfo frameworkInfo, String tempZipSaveDir, String unTargzDir) throws Exception {
        if (frameworkInfo == null) {
            throw new Exception("miniAppFrameworkInfo  must not be null");
        }
        StartStepTrack.INSTANCE.frameworkStartDownload();
        StartStepTrack.INSTANCE.frameworkStartDownloadTEST();
        String downloadUrl = frameworkInfo.getJssdkUrl();

        TrackUtil.eventStartFrameworkDownload();
        String fileName = "framework";
        // The framework archive is saved under the fixed name framework in tempZipSaveDir, using
        // the job-capable download path.
        String inputFile = downloadByJob(downloadUrl, tempZipSaveDir, fileName);
        // The URL is checked only after the download call returns. An empty URL or an empty result
        // path ends the install with an exception rather than an error code.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(inputFile)) {
            throw new Exception("url=" + downloadUrl + ",absFilePath=" + inputFile + ",  must not be null");
        }
        TrackUtil.eventEndFrameworkDownload(frameworkInfo.getJssdkVersion());

        // Size in KB for tracking; for example, a 204800-byte file gives 200.0. If the path cannot
        // be turned into a File, the catch leaves the value at 0.
        double kb= 0;
        try {
            kb= new File(inputFile).length()/1024.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StartStepTrack.INSTANCE.frameworkDownloadSuccess(frameworkInfo.getJssdkVersion(),kb);



        // 校验下载的基础库签名是否合法
        CheckInfo checkInfo = new CheckInfo();
        // The signature data comes from the framework info itself and is checked against the fixed
        // framework id rather than a mini-app id.
        checkInfo.setPublicKey(frameworkInfo.getPublicKey());
        checkInfo.setRandomNumber(frameworkInfo.getRandomNumber());
        checkInfo.setSign(frameworkInfo.getSign());
        boolean isIntegrityValid = isLegalEncrypt(JS_FRAMEWORK_ID, checkInfo, inputFile);
        // 默认返回码
        int errorCode = 90909090;
        // Every branch below sets this flag. It decides whether unTargzDir is removed and which
        // step is recorded.
        boolean isUnzipSuccess;
        if (isIntegrityValid) {
            StartStepTrack.INSTANCE.frameworkVerifySignSuccess();
            // 校验成功，安装基础库
            isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(inputFile, unTargzDir);
            if (!isUnzipSuccess) {
                // 基础库解压失败
                errorCode = 10003;
            }
        } else {
            // 关闭签名校验时，校验失败也照常安装
            if (GZLMiniAppManager.isIsCloseVerifySign()) {
                StartStepTrack.INSTANCE.frameworkVerifySignSuccess();
                isUnzipSuccess = GZLWrapper.INSTANCE.unTargzFile(inputFile, unTargzDir);
                if (!isUnzipSuccess) {
                    errorCode = 10003;
                }
            } else {
                // 基础库签名校验失败
                errorCode = 10002;
                isUnzipSuccess = false;
            }
            // Reached on every failed signature check, including when verification is off and
            // extraction went ahead, so the sign step is recorded in both cases.
            MiniAppLinkUtil.getInstance().stopOnStep(null, MiniAppLinkUtil.StopStep.SIGN_BASE_JS_LIB);
        }
        // A rejected signature or a failed extraction removes unTargzDir entirely, so no partial
        // framework remains.
        if (!isUnzipSuccess) {
            GZLFileUtils.deleteFile(unTargzDir);
            MiniAppLinkUtil.getInstance().stopOnStep(null, MiniAppLinkUtil.StopStep.UN_ZIP_BASE_JS_LIB);
        } else {
            StartStepTrack.INSTANCE.frameworkUnzipSuccess();
        }
        //下载回来的包，需要干掉
        GZLFileUtils.deleteFile(inputFile);
        // On success no branch changes errorCode, so a successful install returns the default
        // value.
        return errorCode;
    }


    public static int downloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo) throws Exception {
        return downloadMiniAppPackage(miniApp, miniAppInfo, false);
    }

    /**
     * 下载小程序资源包
     *
     * @param miniAppInfo 小程序基础信息，包含下载链接、校验信息等
     */
    public static int downloadMiniAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean deleteOldServiceFile) throws Exception {
        if (miniAppInfo == null) {
            throw new Exception("miniAppInfo must not be null");
        }

        StartStepTrack.INSTANCE.packageStartDownload(miniApp);

        String miniAppId = miniAppInfo.getMiniProgramId();
        String miniAppVersion = miniAppInfo.getVersionCode();
        String downloadUrl = miniAppInfo.getCodeDownloadUrl();

        // An empty id or URL throws after the start step has already been tracked. The version is
        // only logged and is not required.
        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(downloadUrl)) {
            GZLLog.e(TAG, "--miniAppId: " + miniAppId + " --version: " + miniAppVersion + " --url: " + downloadUrl);
            throw new Exception("miniAppId=" + miniAppId + ",version=" + miniAppVersion + ",url=" + downloadUrl + ",  must not be null");
        }

        // 默认返回码
        int errorCode = 90909090;
        final int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
        // The archive goes to the sandbox temp directory for this id and version type. Extraction
        // targets the package directory derived from the whole info.
        final String zipSavedDir = GZLSandboxMiniApp.getInstance().getResourceTempDir(miniAppId, miniAppVersionType);
        final String targetFile = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo);

        String miniAppZipFileName = "miniAppBundle";

        TrackUtil.eventStartMiniAppZipDownload();
        MiniAppPerformanceDataUtil.Companion.getInstanceInternal().setMiniAppPackageDownloadStartTime(miniAppId, System.currentTimeMillis());
        GZLLog.i("GZLMiniAppDownloader", "start downloadMiniAppPackage: " + downloadUrl);
        // Uses the fixed name miniAppBundle inside the per-app temp directory.
        // deleteOldServiceFile only has an effect when the job path is enabled.
        String absFilePath = downloadByJob(downloadUrl, zipSavedDir, miniAppZipFileName, deleteOldServiceFile);
        GZLLog.i("GZLMiniAppDownloader", "end downloadMiniAppPackage: " + downloadUrl);
        TrackUtil.eventEndMiniAppZipDownload(miniApp);

        MiniAppPerformanceDataUtil.Companion.getInstanceInternal().setMiniAppPackageDownloadEndTime(miniAppId, System.currentTimeMillis());

        // If absFilePath is null, the File constructor throws and kb stays 0.
        double kb= 0;
        try {
            kb= new File(absFilePath).length()/1024.0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StartStepTrack.INSTANCE.packageDownloadSuccess(miniApp,kb,miniAppInfo);

        // An empty path means the download produced nothing. It yields the download-failure code
        // without touching targetFile.
        if (!TextUtils.isEmpty(absFilePath)) {

            // The signature data is the info's checkInfoVO. If it is null, isLegalEncrypt fails
            // unless IDE debugging applies to this id.
            boolean isIntegrityValid = isLegalEncrypt(miniAppId, miniAppInfo.getCheckInfoVO(), absFilePath);
            boolean ungzOK;
            if (isIntegrityValid) {
                StartStepTrack.INSTANCE.packageVerifySignSuccess(miniApp);
                ungzOK = GZLWrapper.INSTANCE.unTargzFile(absFilePath, targetFile);
                if (!ungzOK) {
                    // 小程序包解压失败
                    errorCode = 10006;
                }
            } else {
                // 关闭签名校验时，校验失败也照常解压
                if (GZLMiniAppManager.isIsCloseVerifySign()) {
                    StartStepTrack.INSTANCE.packageVerifySignSuccess(miniApp);
                    ungzOK = GZLWrapper.INSTANCE.unTargzFile(absFilePath, targetFile);
                    if (!ungzOK) {
                        errorCode = 10006;
                    }
                } else {
                    // 小程序包签名校验失败
                    errorCode = 10005;
                    ungzOK = false;
                }
                MiniAppLinkUtil.getInstance().stopOnStep(miniApp, MiniAppLinkUtil.StopStep.SIGN_MINIAPP_PACKAGE);

            }
            // ungzOK is false both when extraction fails and when the signature is rejected, so
            // the unzip step is recorded in both cases.
            if (!ungzOK) {
                MiniAppLinkUtil.getInstance().stopOnStep(miniApp, MiniAppLinkUtil.StopStep.UN_ZIP_MINIAPP_PACKAGE);
            } else {
                StartStepTrack.INSTANCE.packageUnzipSuccess(miniApp);
            }
            //下载回来的包，需要干掉
            GZLFileUtils.deleteFile(absFilePath);
        } else {
            // 下载失败
            errorCode = 10004;
        }

        return errorCode;

    }

    /**
     * The order of checks matters. The IDE debug check runs first, so an id being debugged passes
     * even with a null checkInfo. Otherwise a null id or checkInfo fails, and only then does
     * EncryptUtil inspect the file.
     */
    protected static boolean isLegalEncrypt(String jsCoreId, CheckInfo checkInfo, String filePath) {
        //IDE调试时直接返回true，缺少id或校验信息时校验不通过
        if (GZLDebugUtil.INSTANCE.isIDEDebug(jsCoreId)) {
            return true;
        }
        if (jsCoreId == null || checkInfo == null) {
            return false;
        }
        return EncryptUtil.isLegalBundle(jsCoreId, checkInfo, filePath);
    }

    /**
     * 下载小程序卡片资源包
     *
     * @param miniAppInfo 小程序基础信息，包含卡片下载链接、校验信息等
     */
    public static int downloadMiniWidgetPackage(MiniAppInfo miniAppInfo) throws Exception {
        if (miniAppInfo == null) {
            throw new Exception("miniAppInfo must not be null");
        }

        String miniAppId = miniAppInfo.getMiniProgramId();
        String miniAppVersion = miniAppInfo.getVersionCode();
        MiniWidgetInfo widgetVO = miniAppInfo.getWidgetInfoVO();
        String downloadUrl = null;
        // widgetVO may be null. The URL then stays null and the check that follows throws.
        if (widgetVO != null) {
            downloadUrl = widgetVO.getCodeDownloadUrl();
        }

        if (widgetVO == null || TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(downloadUrl)) {
            GZLLog.e(TAG, "--miniAppId: " + miniAppId + " --version: " + miniAppVersion + " --url: " + downloadUrl);
            throw new Exception("miniAppId=" + miniAppId + ",version=" + miniAppVersion + ",url=" + downloadUrl + ",  must not be null");
        }

        // 默认返回码
        int errorCode = 90909090;
        final int miniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo);
        // The archive name carries the current millisecond time, so separate calls normally write
        // distinct files in the shared temp directory.
        String miniAppZipFileName = "miniWidgetBundle" + System.currentTimeMillis();
        final String zipSavedDir = GZLSandboxMiniApp.getInstance().getResourceTempDir(miniAppId, miniAppVersionType);

        // Extraction goes to the widget resource directory, which is separate from the mini-app
        // package directory.
        final String targetFile = GZLSandboxMiniApp.getInstance().getMiniWidgetResourceDir(miniAppInfo);

        WidgetStepTrack.timeStartMiniWidgetZipDownload();
        // Uses the plain download and never the job path, so the release rule does not affect
        // widgets.
        String absFilePath = download(downloadUrl, zipSavedDir, miniAppZipFileName);
        WidgetStepTrack.timeEndMiniWidgetZipDownload(miniAppInfo);

        if (!TextUtils.isEmpty(absFilePath)) {
            // Pairs the widget's own random number and sign with the mini-app's public key. With
            // no checkInfoVO the check info is null, and verification fails unless IDE debugging
            // applies.
            CheckInfo checkInfo = miniAppInfo.getCheckInfoVO() == null ? null : new CheckInfo(widgetVO.getRandomNumber(), widgetVO.getSign(), miniAppInfo.getCheckInfoVO().getPublicKey());
            boolean isIntegrityValid = isLegalEncrypt(miniAppId, checkInfo, absFilePath);
            if (isIntegrityValid) {
                if (!GZLWrapper.INSTANCE.unTargzFile(absFilePath, targetFile)) {
                    // 卡片包解压失败
                    errorCode = 10006;
                }
            } else {
                // Unlike the package install, this path records no link steps on signature or
                // extraction failure.
                if (GZLMiniAppManager.isIsCloseVerifySign()) {
                    if (!GZLWrapper.INSTANCE.unTargzFile(absFilePath, targetFile)) {
                        errorCode = 10006;
                    }
                } else {
                    // 卡片包签名校验失败
                    errorCode = 10005;
                }
            }
            //下载回来的包，需要干掉
            GZLFileUtils.deleteFile(absFilePath);
        } else {
            // 下载失败
            errorCode = 10004;
        }

        return errorCode;

    }
}
