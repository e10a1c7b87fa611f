package io.selrerix.android.core2;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PathPermission;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PatternMatcher;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import io.selrerix.android.AppSupport;
import io.selrerix.android.core.WakeLockManager;
import io.selrerix.android.core.SelreRixDaemonService;
import io.selrerix.android.core.SelreRixReceiver;
import io.selrerix.android.core.SelreRixService;
import io.selrerix.android.core2.dns.DnsLookup;
import io.selrerix.android.core2.dns.record.DnsAnswer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class DeviceUtil {

    private static String prefsFileName = "PrefsFile";
    private static String systemAppDir = "/system/app/";

    private static String dataAppDir = "/data/app/";
    private static final String defaultAndroidId = "9774d56d682e549c";

    private static final String hexDigits = "0123456789ABCDEF";

    private static final ArrayList<String> basePermissions = new ArrayList<String>();
    private static final ArrayList<String> wifiPermissions = new ArrayList<String>();
    private static final ArrayList<String> locationPermissions = new ArrayList<String>();
    private static final String pushUdidKey = "push_udid";
    private static final String deviceIdKey = "MSBUS_DeviceId";
    private static final String miuiVersionCodeProp = "ro.miui.ui.version.code";
    private static final String miuiVersionNameProp = "ro.miui.ui.version.name";
    private static final String miuiStorageProp = "ro.miui.internal.storage";
    private static final X500Principal debugCertPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");
    private static final String deviceIdFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + "data" + "/.msg_deviceid";
    private static int deviceIdSource = 0;
    private static int sourceSettings = 1;
    private static int sourceSdcard = 2;
    private static final String logTag = "CommonUtil";

    static {

        //basePermissions
        basePermissions.add(Manifest.permission.INTERNET);
        basePermissions.add(Manifest.permission.WAKE_LOCK);
        basePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        basePermissions.add(Manifest.permission.VIBRATE);
        basePermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);

        //wifiPermissions
        wifiPermissions.add(Manifest.permission.CHANGE_WIFI_STATE);

        //locationPermissions
        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        locationPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
    }

    // The fixed address is only the default: the setting "selrerix.register.url" points it elsewhere.
    private static String registerUrl = System.getProperty("selrerix.register.url", "http://203.0.113.10:8383/device/reg/");
    private static int registerPort = 8383;
    private static String registerPath = "/device/reg/";
    private static String hexAlphabet = "0123456789ABCDEF";
    public static byte dnsSource = 0;

    private static String getSubscriberId2(Context context) {

        boolean hasReadPhoneStatePermission =
                DeviceUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE);

        if (hasReadPhoneStatePermission) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            return telephonyManager.getSubscriberId();
        } else {
            return " ";
        }
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        int pixel = (int) (dp * density);
        return pixel;
    }

    private static Object getMetaData(Context ctx, String key, Object deflt) {
        try {
            ApplicationInfo app = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (app != null) {
                Bundle bundle = app.metaData;
                Object value = bundle.get(key);
                if (value != null) {
                    return value;
                }
            }
        } catch (Throwable e) {
            //- noop
            Logger.trace();
        }
        return deflt;
    }

    private static String byteToBitString(byte b) {
        return "" + (byte) ((b >> 7) & 0x1) +
                (byte) ((b >> 6) & 0x1) +
                (byte) ((b >> 5) & 0x1) +
                (byte) ((b >> 4) & 0x1) +
                (byte) ((b >> 3) & 0x1) +
                (byte) ((b >> 2) & 0x1) +
                (byte) ((b >> 1) & 0x1) +
                (byte) ((b) & 0x1);
    }

    public static String padRight(String value, int wantLength) {
        String result = value;
        int curLen = value.length();
        if (curLen < wantLength) {
            for (int i = 0; i < wantLength - curLen; i++) {
                result += " ";
            }
        }
        return result;
    }

    private static String extractSuffix(String path, String separator) {
        if (isBlank(path)) {
            return "";
        } else {
            int lastIndex = path.lastIndexOf(separator);
            int length = path.length();
            if (lastIndex > 0 && lastIndex + 1 != length) {
                return path.substring(lastIndex, path.length());
            } else {
                return "";
            }
        }
    }

    public static String concatBytes(byte[] bytes) {
        StringBuilder rs = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            rs.append(bytes[i]);
        }
        return rs.toString();
    }

    public static <T> String join(T[] array, String separator) {
        String result = null;
        if (array == null || array.length == 0) {
            return result;
        }
        StringBuilder sbStr = new StringBuilder();
        for (T item : array) {
            sbStr.append(item).append(separator);
        }
        sbStr.delete(sbStr.length() - separator.length(), sbStr.length());
        result = sbStr.toString();
        return result;
    }

    private static ArrayList<String> readLines(InputStream is) {
        ArrayList<String> lines = new ArrayList<String>();

        String line;

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(is, "utf-8");
            BufferedReader util_reader = new BufferedReader(inputStreamReader, 2048);

            while ((line = util_reader.readLine()) != null) {
                String trimedLine = line.trim();
                if (!"".equals(trimedLine))
                    lines.add(trimedLine);
            }

            inputStreamReader.close();
            util_reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lines;
    }

    private static ArrayList<String> execCommand(String[] params) {
        Process process;
        ArrayList<String> list = new ArrayList<String>();
        try {
            process = Runtime.getRuntime().exec(params);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    new StringBuilder("--> Line received: ")
                            .append(line);
                    Logger.debug();
                    list.add(line);
                }
            } catch (Exception e) {
                return null;
            }

            new StringBuilder("--> Full response was: ")
                    .append(list);
            Logger.debug();

        } catch (Exception e) {
            return null;
        }
        return list;
    }

    public static void pullUpServices(Context ctx) {
        try {
            boolean canUseThirdParty = false;

            PackageManager packageManager = ctx.getPackageManager();
            Intent intent = new Intent("com.android.intent.daemon.pullup");

            Intent pullupIntent = intent;
            pullupIntent.addCategory(ctx.getPackageName());
            canUseThirdParty = !packageManager.queryIntentServices(pullupIntent, 0).isEmpty();

            if (canUseThirdParty) {
                List<ResolveInfo> list = ctx.getPackageManager().queryIntentServices(new Intent("com.android.intent.daemon.pullup"), 0);

                if (list != null) {
                    for (ResolveInfo rInfo : list) {
                        if (!(DeviceUtil.isServiceRunning(ctx, rInfo.serviceInfo.packageName))) {
                            String packName = rInfo.serviceInfo.packageName;

                            if (packName == null
                                    || !packName.equals(ctx.getPackageName())) {
                                Intent startIntent = new Intent();
                                startIntent.setAction("com.android.intent.daemon.pullup");
                                Intent worksIntent = startIntent;
                                worksIntent.addCategory(packName);

                                startIntent = worksIntent;
                                ctx.startService(startIntent);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            //- noop
            Logger.trace();
        }
    }

    public static void uploadDeviceToken(Context context, int platform, String did){
        try {
            getDeviceId2(context);

            JSONObject body = new JSONObject();
            body.put("platform", platform);

            if (DeviceUtil.isBlank(SelreRixService.userName) || SelreRixService.userName.equals("yuba")) {
                return;
            }
            body.put("selrerix_uid", SelreRixService.userName);
            body.put("selrerix_did", getDeviceId2(context));
            if (platform == 1) {
                body.put("regid", did);
                body.put("appkey", AppSupport.xiaomiAppKey);
                body.put("appid", AppSupport.xiaomiAppId);
            } else if (platform == 2) {
                body.put("tmid", did);
            }
            body.put("rom", Build.MANUFACTURER);
            body.put("mod", Build.MODEL);
            body.put("release", android.os.Build.VERSION.RELEASE);
            body.put("brand", Build.BRAND);

            String retStr = HttpHelper.postJson(context, "http://token.push-service.example:8080/upload",
                    body.toString(), false);
            JSONObject respJson = new JSONObject(retStr);
            int errCode = respJson.optInt("code", -1);
            if (errCode == 0 && platform == 1) {
                cachedXiaomiDid = did;
                SharedPrefsHelper.putString(context, "KEY_XIAOMI_DID", did);
            } else if (errCode == 0 && platform == 2){
                cachedXiaomiTmid = did;
                SharedPrefsHelper.putString(context, "KEY_XIAOMI_TMID", did);
            }
        } catch (Exception e){
            e.getMessage();
            //- noop
            Logger.error();
        }
    }

    private static void setMobileData(Context context, boolean enabled){

        try {
            Logger.debug();
            ConnectivityManager mCm = null;
            Method mtSetMobileDataEnabled = null;
            mCm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class<?> cmClass = Class.forName(mCm.getClass().getName());
            Field mServiceField = cmClass.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object iConMgr = mServiceField.get(mCm);
            Class<?> iConMgrClass = Class.forName(iConMgr.getClass().getName());
            mtSetMobileDataEnabled = iConMgrClass.getDeclaredMethod("setMobileDataEnabled",
                    Boolean.TYPE);
            mtSetMobileDataEnabled.setAccessible(true);
            mtSetMobileDataEnabled.invoke(iConMgr, enabled);

        } catch (Throwable e){
            //- ignore
            Logger.trace();
        }
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        sb.append(hexDigits.charAt((b >> 4) & 0x0f)).append(hexDigits.charAt(b & 0x0f));
    }

    public static boolean isSdCardMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        boolean mediaMounted = externalStorageState.equals(Environment.MEDIA_MOUNTED);
        if (!mediaMounted) {
            Logger.debug();
        }
        return mediaMounted;
    }

    public static boolean hasPermission(Context context, String permission) {

        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("empty params");
        }

        PackageManager pm = context.getPackageManager();
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission,
                context.getPackageName()));
        return hasPermission;
    }

    private static boolean isReceiverRegistered(Context ctx, String receiver, String action) {

        PackageManager packageManager = ctx.getPackageManager();
        Intent intent = new Intent(action);
        intent.setPackage(ctx.getPackageName());
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo resolveInfo : receivers) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null && activityInfo.name.equals(receiver)) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasBroadcastReceiver(Context context, String myAction, boolean setCategory) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(myAction);
        if (setCategory) {
            intent.addCategory(context.getPackageName());
        }
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        return !receivers.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.length() == 0 || value.trim().length() == 0;
    }

    public static boolean isEmptyArray(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() <= 0;
    }

    public static boolean isEmptyObject(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() <= 0;
    }

    private static int toUnsigned(byte b) {
        return b & 0xff;
    }

    public static String getNetworkOperator2(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperator();
    }

    public static String resolveHost(String host){
        HostResolver hr = new HostResolver(host);
        Thread rt = new Thread(hr);
        rt.start();
        try {
            rt.join(4000L);
        } catch (Exception e){
            //- ignore
            Logger.trace();
        }
        String result = hr.getResult();

        new StringBuilder("DNS ").
                append(host).
                append(" -> ").
                append(result);
        Logger.debug();

        return result;
    }

    private static String bytesToHex(byte[] bytes) {

        if (bytes == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(buf, bytes[i]);
        }
        return buf.toString();
    }

    public static void releaseWakeLock() {

        try {
            WakeLockManager wm = WakeLockManager.getInstance();
            PowerManager.WakeLock w = wm.getWakeLock();
            if (w != null) {
                if (w.isHeld())
                    w.release();
                Logger.debug();
            }
        } catch (Exception e) {
            //- ignore
            Logger.trace();
        }
    }

    public static void scheduleReport(Context context, int source, String udid){

        TaskHandler.getInstance();
        ContextInvokeTask task = new ContextInvokeTask(context, source, udid);
        TaskHandler.postTaskDelayed(task, 1000L);
    }

    public static void saveDeviceId(Context context, String deviceId) {
        SharedPrefsHelper.putString(context, deviceIdKey, deviceId);
        writeDeviceIdToSettings(context, deviceId);
        writeDeviceIdToSdcard(context, deviceId);
    }

    private static void startServiceForPackage(Context context, String serviceName, String packageName) {

        if (packageName == null
                || !packageName.equals(context.getPackageName())) {

            Intent startIntent = new Intent();
            startIntent.setAction(serviceName);

            Intent worksIntent = startIntent;
            worksIntent.addCategory(packageName);

            startIntent = worksIntent;
            context.startService(startIntent);
        }
    }

    private static boolean hasServiceWithAction(Context context, String actionName, boolean addCaregory) {

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(actionName);

        intent.addCategory(context.getPackageName());

        List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);

        boolean result = !services.isEmpty();
        return result;
    }

    private static boolean equalsSafe(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    public static String getNetworkType(Context ctx) {
        String networkType = "Unknown";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                String typeName = networkInfo.getTypeName();
                String subtypeName = networkInfo.getSubtypeName();
                if (typeName != null) {
                    if (subtypeName != null) {
                        networkType = typeName + "," + subtypeName;
                    } else {
                        networkType = typeName;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return networkType;
    }

    // true when the service's interval is 86401
    public static boolean isPushServiceActive() {
        return SelreRixService.alarmInterval == 86401;
    }

    private static String cachedXiaomiDid = null;
    private static String cachedXiaomiTmid = null;
    public static boolean matchesXiaomiRegId(Context context, String did) {
        if (cachedXiaomiDid != null && cachedXiaomiDid.equals(did)) {
            return true;
        } else {
            cachedXiaomiDid = SharedPrefsHelper.getString(context, "KEY_XIAOMI_DID", "");

            if (!DeviceUtil.isBlank(cachedXiaomiDid) && cachedXiaomiDid.equals(did)) {
                return true;
            }
        }

        return false;
    }

    private static boolean launchApp(Context context, String packageName, String activityName) {

        boolean result = false;

        if (context == null) {
            throw new IllegalArgumentException("NULL context");
        }

        if (TextUtils.isEmpty(packageName)) {

            new StringBuilder("Give up to start app for invalid params - packageName:")
                    .append(packageName);
            Logger.warn();

            return result;
        }

        Intent launchIntent = getLaunchIntent(context, packageName);

        try {

            if (launchIntent == null) {

                if (TextUtils.isEmpty(activityName)) {
                    Logger.debug();
                    return result;
                }

                launchIntent = new Intent();
                launchIntent.setClassName(packageName, activityName);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            }

            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(launchIntent);

            result = true;
        } catch (Exception e) {
            //- ignore
            Logger.fail();
        }
        return result;
    }

    /**
     * A helper method to test a passed in String to see if it is a json object
     *
     * @param value A String value that may be a json object
     * @return True if the passed in String is a json object. False otherwise.
     */
    public static boolean isJsonObject(String value) {
        boolean rs = false;

        if (!isBlank(value)) {
            try {
                JSONTokener jsonTokener = new JSONTokener(value);
                Object type = jsonTokener.nextValue();
                rs = (type instanceof JSONObject);
            } catch (JSONException e) {
                //ignore
            }
        }
        return rs;
    }

    public static boolean isMiuiRom() {
        boolean rs = false;
        try {
            String code = getSystemPropertyRaw(miuiVersionCodeProp);
            String name = getSystemPropertyRaw(miuiVersionNameProp);
            String storage = getSystemPropertyRaw(miuiStorageProp);

            if (!isBlank(code) || !isBlank(name) || !isBlank(storage)) {
                rs = true;
            }
        } catch (Throwable e) {
            //ignore
        }
        return rs;
    }

    public static boolean isScreenOn2(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power.isScreenOn();
    }

    public static boolean matchesXiaomiTmid(Context context, String did) {
        if (cachedXiaomiTmid != null && cachedXiaomiTmid.equals(did)) {
            return true;
        } else {
            cachedXiaomiTmid = SharedPrefsHelper.getString(context, "KEY_XIAOMI_TMID", "");

            if (!DeviceUtil.isBlank(cachedXiaomiTmid) && cachedXiaomiTmid.equals(did)) {
                return true;
            }
        }

        return false;
    }

    public static int getPluggedType(Context context) {
        int pluggedType = -1;
        Intent intent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        if (isCharging) {
            pluggedType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        }
        return pluggedType;
    }

    private static String buildDeviceInfoString(Context context, String version) {
        String rs = null;
        String aver = android.os.Build.VERSION.RELEASE + "," + Integer.toString(android.os.Build.VERSION.SDK_INT);
        String mod = android.os.Build.MODEL;
        String bband = SystemPropertiesReader.getStringPropertyOrDefault(context,
                "gsm.version.baseband", "baseband");
        String device = android.os.Build.DEVICE;
        String channel = isBlank(AppSupport.channelId) ? " " : AppSupport.channelId;
        boolean isSystemApp = isSystemApp(context);
        String pk = context.getPackageName();

        StringBuilder builder = new StringBuilder()
                .append(aver).append("$$")
                .append(mod).append("$$")
                .append(bband).append("$$")
                .append(device).append("$$")
                .append(channel).append("$$")
                .append(version).append("$$")
                .append(isSystemApp ? 1 : 0).append("$$")
                .append(getScreenSize(context)).append("$$")
                .append(pk);
        rs = builder.toString();
        return rs;
    }

    private static String md5Hex(String s) {
        String hash = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            char[] ch = s.toCharArray();
            byte[] buf = new byte[ch.length];

            for (int i = 0; i < ch.length; i++) {
                buf[i] = (byte) ch[i];
            }

            byte[] digest = md5.digest(buf);

            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                int val = toUnsigned(digest[i]);
                if (val < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(val));
            }

            hash = hexString.toString();
        } catch (Exception ex) {
            //- noop
            Logger.debug();
        }
        return hash;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().equals("huawei");
    }

    private static String getDeviceInfoText() {
        return "手机型号:" + android.os.Build.MODEL + "\n" +
                "系统版本:" + android.os.Build.VERSION.RELEASE + "\n" +
                "产品型号:" + android.os.Build.PRODUCT + "\n" +
                "版本显示:" + android.os.Build.DISPLAY + "\n" +
                "系统定制商:" + android.os.Build.BRAND + "\n" +
                "设备参数:" + android.os.Build.DEVICE + "\n" +
                "开发代号:" + android.os.Build.VERSION.CODENAME + "\n" +
                "SDK版本号:" + android.os.Build.VERSION.SDK_INT + "\n" +
                "CPU类型:" + android.os.Build.CPU_ABI + "\n" +
                "硬件类型:" + android.os.Build.HARDWARE + "\n" +
                "主机:" + android.os.Build.HOST + "\n" +
                "生产ID:" + android.os.Build.ID + "\n" +
                "ROM制造商:" + android.os.Build.MANUFACTURER;
    }

    private static String buildDeviceJson(Context context, String pk) {
        String rs = null;
        String aver = android.os.Build.VERSION.RELEASE + "," + Integer.toString(android.os.Build.VERSION.SDK_INT);
        String mod = android.os.Build.MODEL;
        String bband = SystemPropertiesReader.getStringPropertyOrDefault(context,
                "gsm.version.baseband", "baseband");
        String device = android.os.Build.DEVICE;
        String channel = isBlank(AppSupport.channelId) ? " " : AppSupport.channelId;
        String network = getNetworkType(context);

        JSONObject js = new JSONObject();
        try {
            js.put("androidSdkVersion", aver);
            js.put("model", mod);
            js.put("baseband", bband);
            js.put("device", device);
            js.put("channel", channel);
            js.put("network", network);
            js.put("url", pk);
        } catch (JSONException e) {
        }
        rs = js.toString();
        return rs;
    }

    private static String getFileName(String filePath) {

        if (isBlank(filePath)) {
            return "";
        }
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    }

    public static void acquireWakeLock(Context context) {

        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock =
                    powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            "MQTTPUSH");

            WakeLockManager.getInstance().setWakeLock(wakeLock);

            boolean wakeLockAcquired = WakeLockManager.getInstance().getWakeLock().isHeld();

            if (!wakeLockAcquired) {
                WakeLockManager.getInstance().getWakeLock().acquire();
            }
            Logger.debug();
        } catch (Exception e) {
            //- ignore
            Logger.trace();
        }
    }

    private static String getSystemProperty(Context ctx, String name) {
        String result = "";
        try {

            ClassLoader classLoader = ctx.getClassLoader();

            Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");

            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;

            Method get = SystemProperties.getMethod("get", paramTypes);

            Object[] params = new Object[1];
            params[0] = new String(name);

            result = (String) get.invoke(SystemProperties, params);

        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            //ignore
        }
        return result;

    }

    public static JSONObject registerDevice(Context context) {


        JSONObject resultJSON = null;

        try {
            //set request
            JSONObject params = new JSONObject();
            params.put("p", 0);
            params.put("a", AppSupport.appKey);

            params.put("i", getDeviceIdOrDefault(context, " "));

            params.put("m", getMacHash(context));
            String name = AppSupport.getAppName(context);
            params.put("n", DeviceUtil.isBlank(name) ? context.getPackageName() : name);

            params.put("o", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("s", getSubscriberId2(context));//Subscriber ID

            params.put("v", 1);

            String aver = android.os.Build.VERSION.RELEASE + "," + Integer.toString(android.os.Build.VERSION.SDK_INT);
            String mod = android.os.Build.MODEL;
            String bband = SystemPropertiesReader.getStringPropertyOrDefault(context, "gsm.version.baseband", "baseband");
            String device = android.os.Build.DEVICE;
            String channel = isBlank(AppSupport.channelId) ? " " : AppSupport.channelId;
            String version = "1.8.3";
            boolean isSystemApp = isSystemApp(context);
            String pk = context.getPackageName();

            StringBuilder builder = new StringBuilder()
                    .append(aver).append("$$")
                    .append(mod).append("$$")
                    .append(bband).append("$$")
                    .append(device).append("$$")
                    .append(channel).append("$$")
                    .append(version).append("$$")
                    .append(isSystemApp ? 1 : 0).append("$$")
                    .append(getScreenSize(context)).append("$$")
                    .append(pk);

            params.put("c", builder.toString());

            String androidDeviceIMEI = getDeviceId2(context);

            if (!isBlank(androidDeviceIMEI)) {
                params.put("d", androidDeviceIMEI);
            }
            params.put("j", deviceIdSource);

            String postBody = params.toString();
            new StringBuilder("RegisterRequest : ").append(postBody);
            Logger.info();
            String registerServer = registerUrl;
            String hostAddress;
            String resolvedDns = resolveHost("reg.push-service.example");
            if (!isBlank(resolvedDns)) {
                hostAddress = resolvedDns;
                registerServer = "http://" + hostAddress + ":" + registerPort + registerPath;
                new StringBuilder("HttpPostRegister URL = ").append(registerServer);
                Logger.debug();
            }

            String sResponse = HttpHelper.postJson(context, registerServer, postBody, false);
            new StringBuilder("RegisterResponse : ").append(sResponse);
            Logger.info();
            resultJSON = new JSONObject(sResponse);
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
        }

        return resultJSON;
    }

    private static void deleteRecursive(String filePath) {

        File directory = new File(filePath);
        if (!directory.exists()) {
            return;
        }

        if (directory.isDirectory()) {
            for (File child : directory.listFiles()) {
                deleteRecursive(child.getAbsolutePath());
                child.delete();
            }
        }

        directory.delete();
    }

    private static String getFileExtension(String filePath) {

        if (isBlank(filePath)) {
            return "";
        }

        int lastIndex = filePath.lastIndexOf(".");
        int length = filePath.length();
        if (lastIndex > 0 && lastIndex + 1 != length) {
            return filePath.substring(lastIndex, filePath.length());
        }
        return "";
    }

    public static void enableSelrerixComponents(Context context) {

        enableComponent(context, SelreRixService.class.getName());
        enableComponent(context, SelreRixReceiver.class.getName());
        enableComponent(context, SelreRixDaemonService.class.getName());
    }

    private static boolean hasPermissionDefined(Context context, String permission) {

        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("empty params");
        }

        PackageManager pm = context.getPackageManager();

        boolean result = false;
        try {
            pm.getPermissionInfo(permission,
                    PackageManager.GET_META_DATA);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return result;
    }

    public static String getSelrerixClientId(Context context) {
        return SelreRixService.getClientId(context);
    }

    private static String md5(String data) {
        if (data == null || "".equals(data))
            return null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes());
            byte[] mdBuffer = md5.digest();

            return bytesToHex(mdBuffer);

        } catch (NoSuchAlgorithmException e) {

            return null;
        }
    }

    private static boolean hasReceiverDeclared(Context context, String receiver) {

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(), receiver);
        boolean declared = false;
        try {
            packageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            declared = true;
        } catch (PackageManager.NameNotFoundException e) {
            declared = false;
        }
        return declared;
    }

    public static String getAppKey(Context context) {
        String appKey = AppSupport.appKey;

        if (isBlank(appKey)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    Bundle metaData = appInfo.metaData;
                    if (metaData != null) {
                        appKey = metaData.getString("SELRERIX_APPKEY");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                //ignore
            }
        }

        return appKey;
    }

    private static String toHex(String text) {
        byte[] baKeyword = text.getBytes();
        StringBuilder result = new StringBuilder(baKeyword.length << 1);
        for (int i = 0; i < baKeyword.length; i++) {
            result.append(hexAlphabet.charAt((baKeyword[i] & 0xf0) >> 4));
            result.append(hexAlphabet.charAt(baKeyword[i] & 0xf));
        }
        return result.toString();
    }

    private static boolean hasServiceDeclared(Context context, String service) {

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(), service);

        boolean declared = false;
        try {
            packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            declared = true;
        } catch (PackageManager.NameNotFoundException e) {
            declared = false;
        }
        return declared;
    }

    private static String getScreenSize(Context context) {
        String result = null;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            result = "0*0";
        } else {
            result = dm.widthPixels + "*" + dm.heightPixels;
        }
        return result;
    }

    private static String fromHex(String text) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(text.length() / 2);
        for (int i = 0; i < text.length(); i += 2) {
            baos.write((hexAlphabet.indexOf(text.charAt(i)) << 4 | hexAlphabet.indexOf(text.charAt(i + 1))));
        }
        return new String(baos.toByteArray());
    }

    private static boolean hasActivityDeclared(Context context, String activity) {

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(), activity);
        boolean declared = false;
        try {
            packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            declared = true;
        } catch (PackageManager.NameNotFoundException e) {
            declared = false;
        }
        return declared;
    }

    private static String resolveHostAddress(String hostName) {

        String ip = null;

        if (isBlank(hostName)) {
            return ip;
        }

        // Try a lookup against 8.8.8.8 first
        try {

            long start = System.nanoTime();
            List<DnsAnswer> ips = DnsLookup.lookup(hostName, "8.8.8.8");
            long udpFinish = System.nanoTime();
            InetAddress returnAddress = null;
            if (ips == null || ips.isEmpty()) {
                new StringBuilder("NSLookup( ").
                        append(hostName).
                        append("):  failed in ").
                        append((udpFinish - start) / 1000000).
                        append("ms");
                Logger.debug();
            } else {

                new StringBuilder("NSLookup( ").
                        append(hostName).append("): ").
                        append(ips.toString()).
                        append(" in ").
                        append((udpFinish - start) / (1000000)).
                        append("ms");
                Logger.debug();

                String resolvedIp = ips.get(0).getAddress();
                dnsSource = 3;
                returnAddress = InetAddress.getByName(resolvedIp);
            }

            // Fall back to the system resolver
            if (returnAddress == null) {
                long tcpStart = System.nanoTime();
                InetAddress[] addresses = InetAddress.getAllByName(hostName);
                long tcpFinish = System.nanoTime();
                if (addresses != null && addresses.length > 0) {
                    returnAddress = addresses[0];
                    dnsSource = 2;

                    new StringBuilder("getAllByName: ").
                            append(addresses.toString()).
                            append(" in ").
                            append((tcpFinish - tcpStart) / (1000000)).
                            append("ms");
                    Logger.debug();
                }
            }

            if (returnAddress != null) {
                ip = returnAddress.getHostAddress();
            }

        } catch (Exception x) {
            //- ignore.
            Logger.trace();
            dnsSource = 2;

        }

        return ip;
    }

    private static boolean isNetworkConnected(Context ctx) {
        try {
            ConnectivityManager cM = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nI = cM.getActiveNetworkInfo();

            if (nI != null && nI.isConnected()) {
                return true;
            }

            return false;
        } catch (Exception x) {
            return true;
        }
    }

    private static boolean hasBroadcastAction(Context context, String action) {

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);

        boolean result = !receivers.isEmpty();
        return result;
    }

    private static String getNetworkTypeName(Context ctx) {
        String networkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                networkType = "";
            } else {
                networkType = networkInfo.getTypeName().toUpperCase(Locale.getDefault());
            }
        } catch (Exception x) {
            //- ignore.
        }
        return networkType;
    }

    private static String resolveAllHosts(String host) {
        String ip = null;

        if (isBlank(host)) {
            return ip;
        }

        // Use the system resolver
        try {

            long start = System.nanoTime();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            long finish = System.nanoTime();

            InetAddress returnAddress = null;
            if (addresses != null && addresses.length > 0) {
                returnAddress = addresses[0];
                dnsSource = 2;

                new StringBuilder("getAllByName: ").
                        append(addresses.toString()).
                        append(" in ").
                        append((finish - start) / (1000000)).
                        append("ms");
                Logger.debug();
            }

            if (returnAddress != null) {
                ip = returnAddress.getHostAddress();
            }

        } catch (Exception x) {
            //- ignore
            Logger.trace();
            dnsSource = 2;

        }

        return ip;
    }

    private static List<ResolveInfo> queryServices(Context context, String servicesAction) {

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> thirdPartyServices = null;
        thirdPartyServices = pm.queryIntentServices(new Intent(servicesAction), 0);
        return thirdPartyServices;
    }

    // MD5 of the wifi MAC address plus the device model
    private static String getMacHash(Context context) {

        String result = null;

        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return result;
        }

        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = wifi.getConnectionInfo();

            String macAddr = info.getMacAddress();

            if (!(macAddr == null || macAddr.equals(""))) {
                new StringBuilder("MAC addr info---- ").append(macAddr);
                Logger.info();
                result = DeviceUtil.md5Hex(macAddr + Build.MODEL);
            }
        } catch (Exception e) {
            //- ignore
            Logger.trace();
        }

        return result;
    }

    private static String getSystemPropertyRaw(final String key) {
        String ret;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getDeclaredMethod("get", new Class[]{String.class});

            ret = (String) method.invoke(SystemProperties, new Object[]{key});
        } catch (final Exception e) {
            ret = null;
        }
        return ret;
    }

    private static boolean isServiceRunning(Context context, String pkgName) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager
                .getRunningServices(Integer.MAX_VALUE);

        if (services != null && services.size() > 0) {

            for (ActivityManager.RunningServiceInfo info : services) {

                String servicePkgName = info.service.getPackageName();
                if (servicePkgName.equals(pkgName)) {

                    return true;
                }

            }

        }

        return false;
    }

    private static void logProviderInfo(Context context) {
        PackageManager parent = context.getPackageManager();
        List<PackageInfo> packs = parent.getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packs != null) {
            for (PackageInfo info : packs) {
                ProviderInfo[] providers = info.providers;

                if (providers != null) {

                    for (ProviderInfo provider : providers) {
                        new StringBuilder("read permisson:")
                                .append(provider.readPermission);
                        Logger.info();

                        new StringBuilder("write permission:")
                                .append(provider.writePermission);
                        Logger.info();

                        PathPermission[] pathPermissions = provider.pathPermissions;
                        Logger.info();

                        PatternMatcher[] uriPermissionPatterns = provider.uriPermissionPatterns;
                        Logger.info();

                        String permission = provider.applicationInfo.permission;
                        Logger.info();

                    }
                }
            }
        }
    }

    private static boolean hasActivityForAction(Context context, String actionName) {

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(actionName);

        intent.addCategory(context.getPackageName());

        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

        boolean result = !activities.isEmpty();
        return result;
    }

    private static boolean isAppInForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses != null) {

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                if (appProcess.processName.equals(context.getPackageName())) {

                    //普通应用处于前台.
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean isPackageInstalled(Context context, String pkName) {
        boolean isInstalled = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(pkName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;

    }

    private static Intent getLaunchIntent(Context context, String pkName) {
        Intent rs = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkName, PackageManager.GET_GIDS);

            if (packageInfo != null) {
                rs = packageManager.getLaunchIntentForPackage(pkName);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return rs;
    }

    private static boolean hasDebugSignature(Context context) {
        boolean rs = false;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

            for (int i = 0; i < signatures.length; i++) {
                InputStream input = new ByteArrayInputStream(signatures[i].toByteArray());
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(input);
                rs = cert.getSubjectX500Principal().equals(debugCertPrincipal);
                if (rs) {
                    break;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {

        } catch (Exception e) {
            //ignore
        }
        return rs;
    }

    private static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getDeviceIdOrDefault(Context ctx, String defIccid) {

        boolean hasReadPhoneStatePermission =
                DeviceUtil.hasPermission(ctx, Manifest.permission.READ_PHONE_STATE);

        if (hasReadPhoneStatePermission) {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService
                    (Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } else {
            return defIccid;
        }
    }

    private static String readDeviceIdFromSdcard(Context context) {
        String deviceId = null;
        if (!isSdCardMounted() || !hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.error();
            return deviceId;
        }

        File deviceIdFile = new File(deviceIdFilePath);
        if (deviceIdFile.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(deviceIdFile);
                ArrayList<String> lines = readLines(fileInputStream);
                if (lines.size() > 0) {
                    deviceId = lines.get(0);
                    new StringBuilder("Got sdcard file saved deviceId - ").append(deviceId);
                    Logger.info();
                    return deviceId;
                }
            } catch (FileNotFoundException e) {

            }
        }

        return deviceId;
    }

    private static String writeDeviceIdToSdcard(Context context, String deviceId) {

        String rs = null;
        if (!isSdCardMounted() || !hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return rs;
        }

        //- Create file
        File deviceIdFile = new File(deviceIdFilePath);

        if (deviceIdFile.exists()) {
            try {
                deviceIdFile.delete();
            } catch (SecurityException x) {
                return rs;
            }
        }

        try {
            deviceIdFile.createNewFile();
        } catch (IOException ioE) {

            Logger.trace();
            return rs;
        }

        //- Write id to sdcard.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(deviceIdFile);
            fileOutputStream.write(deviceId.getBytes());
            fileOutputStream.flush();
            rs = deviceId;
            Logger.info();
        } catch (IOException ioE) {
            //- ignore.
            Logger.trace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                //- ignore.
            }
        }
        return rs;
    }

    private static String getDeviceId2(Context context) {

        String deviceId = null;

        boolean hasSystemWritePermission =
                DeviceUtil.hasPermission(context, Manifest.permission.WRITE_SETTINGS);

        boolean hasSdcardPermission = (DeviceUtil.isSdCardMounted()
                && DeviceUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        boolean readFromPrefs;
        if (hasSystemWritePermission || hasSdcardPermission) {
            readFromPrefs = !hasSdcardPermission && hasSystemWritePermission && !writeImeiToSettings(context);
        } else {
            readFromPrefs = true;
        }

        if (readFromPrefs) {

            // Attempt to get deviceId from SharedPrefs
            deviceId = SharedPrefsHelper.getString(context, deviceIdKey, null);

            if (!isBlank(deviceId)) {
                deviceIdSource = 3;
                return deviceId;
            }
        }

        deviceId = readDeviceIdFromSettings(context, deviceId);
        if (!isBlank(deviceId)) {
            deviceIdSource = sourceSettings;
        } else {
            deviceId = readDeviceIdFromSdcard(context);
            if (!isBlank(deviceId)) {
                deviceIdSource = sourceSdcard;
                writeDeviceIdToSettings(context, deviceId);
                SharedPrefsHelper.putString(context, deviceIdKey, deviceId);
            }
        }
        return deviceId;
    }

    private static String readDeviceIdFromSettings(Context context, String deviceId) {

        boolean hasSystemWritePermission =
                DeviceUtil.hasPermission(context, Manifest.permission.WRITE_SETTINGS);
        if (hasSystemWritePermission) {
            try {
                deviceId = Settings.System.getString(context.getContentResolver(), deviceIdKey);
                return deviceId;
            } catch (Exception e) {
                //ignore
            }
        }
        Logger.error();

        return deviceId;
    }

    private static String writeDeviceIdToSettings(Context context, String deviceId) {

        boolean hasSystemWritePermission =
                DeviceUtil.hasPermission(context, Manifest.permission.WRITE_SETTINGS);

        if (hasSystemWritePermission) {
            try {
                boolean result = Settings.System.putString(context.getContentResolver(),
                        deviceIdKey,
                        deviceId);
                if (!result) {
                    deviceId = null;
                }
                return deviceId;

            } catch (Exception e) {
                //ignore
            }
        }
        Logger.error();
        deviceId = null;
        return deviceId;
    }

    private static boolean hasStorageAccess(Context context) {
        boolean rs = false;
        boolean hasSystemWritePermission =
                DeviceUtil.hasPermission(context, Manifest.permission.WRITE_SETTINGS);
        boolean hasExStorageAccess = DeviceUtil.isSdCardMounted()
                && hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasSystemWritePermission || hasExStorageAccess) {
            if (hasExStorageAccess) {
                rs = true;
            } else if (hasSystemWritePermission) {
                rs = writeImeiToSettings(context);
            }
        }

        return rs;
    }

    private static void enableComponent(Context ctx, String cName) {

        try {
            if (ctx == null || cName == null || cName.trim().length() == 0) {
                return;
            }

            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager == null) {
                return;
            }

            String pkName = ctx.getPackageName();
            ComponentName componentName = new ComponentName(pkName, cName);

            int enableResult = packageManager.getComponentEnabledSetting(componentName);
            if (enableResult != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                packageManager.setComponentEnabledSetting(componentName,
                        android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        android.content.pm.PackageManager.DONT_KILL_APP);
            }
        } catch (Throwable x) {
            //- ignore
        }
    }

    private static boolean writeImeiToSettings(Context context) {
        boolean rs = false;
        try {
            String imei = Settings.System.getString(context.getContentResolver(), "IMEI");

            if (TextUtils.isEmpty(imei)) {
                imei = getDeviceIdOrDefault(context, "");
            }

            Settings.System.putString(context.getContentResolver(),
                    "IMEI",
                    imei);
            rs = true;
        } catch (Exception e) {

        }
        return rs;
    }

    private static String getStoredKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        return prefs.getString("key", null);
    }

    private static void saveXiaomiRegId(Context context, String did) {
        cachedXiaomiDid = did;
        SharedPrefsHelper.putString(context, "KEY_XIAOMI_DID", did);
    }

    /**
     * Retrieve a stored randomly generated UUID from SharedPrefs
     * (or create one if it doesn't exist)
     *
     * @param context The application context
     * @return A randomly generated (possibly new) UUID
     */
    private static String getOrCreateUuid(Context context) {

        final SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);

        String id = prefs.getString("key", null);

        if (id == null) {

            // generate a new random UUID
            id = UUID.randomUUID().toString();

            // save the value in shared prefs
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key", id);
            editor.commit();
        }

        return id;
    }

    private static void saveXiaomiTmid(Context context, String did) {
        cachedXiaomiTmid = did;
        SharedPrefsHelper.putString(context, "KEY_XIAOMI_TMID", did);
    }


    private static Drawable getAppIcon(Context context) {

        Drawable appIcon = null;

        try {
            appIcon = context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            //- ignore
            Logger.trace();
        }
        return appIcon;
    }

    private static boolean isSystemApp(Context context) {

        boolean isSystemApp = false;

        String pkDir = context.getApplicationInfo().sourceDir;

        if (isBlank(pkDir)) {

            Logger.error();

        } else {

            new StringBuilder("Current pk installed path: ")
                    .append(pkDir);
            Logger.debug();

            if (pkDir.startsWith(systemAppDir)) {

                isSystemApp = true;

            } else if (pkDir.startsWith(dataAppDir)) {

                isSystemApp = false;

            } else {
                Logger.info();
            }
        }

        return isSystemApp;
    }

    static final class HostResolver implements Runnable {

        private String host;
        private String result;

        public HostResolver(String host) {
            this.host = host;
        }

        private synchronized void setResult(String ip) {
            this.result = ip;
        }

        public final synchronized String getResult() {
            return result;
        }

        @Override
        public final void run() {
            try {
                this.setResult(resolveHostAddress(host));
            } catch (Exception e) {
                //- ignore
            }
        }
    }

}
