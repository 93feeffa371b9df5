/*
 * Provides a check for whether the app was built debuggable and a lookup of the external storage
 * root, alongside static logging settings.
 */
package com.rentalix.mianju.utils;

import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.rentalix.mianju.app.MiChatApplication;

import java.io.File;
import java.text.SimpleDateFormat;

public class WriteLogFileUtil {

	static String TAG = WriteLogFileUtil.class.getSimpleName();

	public static boolean isApkInDebug() {
		try {
			ApplicationInfo info = MiChatApplication.getContext()
					.getApplicationInfo();
			// Tests the FLAG_DEBUGGABLE bit of the application flags. Any failure, such as no
			// application context yet, reads as not debuggable.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

    public static void writeFileToSD(String className, String context) {
    }

    public String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        return sdDir.toString();
    }


    static String logVersion = "1.5.7";
    static boolean isWriteLog = true;

    SimpleDateFormat sDateFormat;
}
