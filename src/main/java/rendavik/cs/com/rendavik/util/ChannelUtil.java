/*
 * Reads a channel id from the installed APK and a game id from a properties file in assets.
 * getChannelId opens the APK at sourceDir as a zip, takes the first entry whose name starts with
 * "META-INF/mtchannel", and returns the text after its first underscore. loadConfig returns the
 * "gameId" property of "h5game.properties". Both return "" when nothing is found or an IOException
 * occurs.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    public static String getChannelId(Context context) {
        String channelId = "";
        String APK_PATH = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        String fileName = null;
        try {
            // The archive is closed in finally, after a break, a full scan or an IOException.
            zipfile = new ZipFile(APK_PATH);
            // 通过zipfile获取zip包中所有的文件的列表
            Enumeration<? extends ZipEntry> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                //下面获取每一个文件
                ZipEntry zipElement = entries.nextElement();

                String name = zipElement.getName();
                if (name.startsWith("META-INF/mtchannel")) {
                    fileName = name;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (fileName != null) {
            // For "META-INF/mtchannel_abc_1", split[0] is "META-INF/mtchannel", and skipping its
            // length plus the underscore leaves "abc_1", later underscores kept. A name with
            // nothing after the first underscore gives one piece, so "" is returned.
            String[] split = fileName.split("_");
            if (split != null && split.length >= 2) {
                String parentPath = split[0];
                channelId = fileName.substring(parentPath.length() + 1);
                Log.e("nel", "渠道：" + channelId);
            }
        }
        return channelId;

    }

    public static String loadConfig(Context context) {
        Properties config = new Properties();
        try {
            // If opening or loading fails, the error is logged and the default "" is returned; the
            // stream is closed only on the success path.
            InputStream in = context.getAssets().open("h5game.properties");
            config.load(in);
            in.close();
        } catch (IOException e) {
            Log.e("tag", "找不到配置文件");
        }
        return config.getProperty("gameId", "");
    }
}
