/*
 * A static table that maps Android permission names to the rationale text shown before asking for
 * them; getMessage returns the entry, or an empty string for any permission not listed.
 * PermissionMatcher reads the same MESSAGES map and replaces the placeholder phrase 当前功能 with a
 * feature name. Only the camera, storage, manage-storage, media-images and notification entries
 * contain that phrase, so the other entries come out unchanged whatever name is passed. The map is
 * a public mutable HashMap, filled once during class initialisation.
 */
package app.permission;

import java.util.HashMap;

public final class PermissionMessages implements PermissionTextProvider {
    public static final HashMap MESSAGES;

    static {
        HashMap hashMap = new HashMap();
        MESSAGES = hashMap;
        hashMap.put("android.permission.CAMERA", "当前功能需获取「相机」权限，仅用于拍摄照片设置个人头像或书籍封面");
        hashMap.put("android.permission.RECORD_AUDIO", "允许应用录制音频，用于拍摄视频时同步采集声音。");
        // The read and write storage permissions map to the same text, so a request for both shows
        // one rationale twice.
        hashMap.put("android.permission.READ_EXTERNAL_STORAGE", "当前功能需获取「媒体文件」权限，仅用于读取本地图片或文件导入，不会访问其他隐私文件");
        hashMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "当前功能需获取「媒体文件」权限，仅用于读取本地图片或文件导入，不会访问其他隐私文件");
        hashMap.put("android.permission.MANAGE_EXTERNAL_STORAGE", "当前功能需获取「文件管理」权限，用于读取、保存文件资源，仅用于文件内容导入");
        hashMap.put("android.permission.ACCESS_FINE_LOCATION", "允许应用基于GPS、基站、Wi-Fi等网络源获取位置信息。这可能会增加耗电量。");
        hashMap.put("android.permission.ACCESS_COARSE_LOCATION", "允许应用基于GPS、基站、Wi-Fi等网络源获取位置信息。这可能会增加耗电量。");
        hashMap.put("android.permission.BLUETOOTH_SCAN", "允许应用扫描附近的蓝牙设备，用于发现并连接蓝牙设备。");
        hashMap.put("android.permission.BLUETOOTH_CONNECT", "允许应用连接蓝牙设备，用于与蓝牙设备进行交互。");
        hashMap.put("android.permission.READ_MEDIA_IMAGES", "当前功能需获取「相册」权限，仅用于拍摄照片设置个人头像或书籍封面");
        hashMap.put("android.permission.READ_MEDIA_AUDIO", "允许应用读取本机媒体文件，用于辅助本地导入和文件识别。");
        hashMap.put("android.permission.READ_MEDIA_VIDEO", "允许应用读取本机媒体文件，用于辅助本地导入和文件识别。");
        hashMap.put("android.permission.WRITE_CALENDAR", "允许应用读取、保存、分享本机存储的您或他人发起的所有日历数据。");
        hashMap.put("android.permission.READ_CALENDAR", "允许应用读取、保存、分享本机存储的您或他人发起的所有日历数据。");
        hashMap.put("android.permission.POST_NOTIFICATIONS", "当前功能需获取「通知」权限，用于在通知栏展示听书播放控制；拒绝后仍可听书，但无法使用通知栏控制");
    }

    @Override
    public final CharSequence getMessage(String permission) {
        return (CharSequence) MESSAGES.getOrDefault(permission, "");
    }
}
