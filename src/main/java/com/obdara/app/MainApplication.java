/*
 * Sets up app-wide state when the process starts. It first opens the IP table helper into a static
 * field. It then fills the singleton configuration from the bundled XML and calls init on the
 * filled object, so init sees the XML values.
 */
package com.obdara.app;

import android.app.Application;
import android.content.Context;

import com.obdara.app.bean.AppConfig;
import com.obdara.app.db.IpDao;
import com.obdara.app.modes.GuideImages;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;

public class MainApplication extends Application {
    /**
     * Shared static handle assigned in onCreate. It is null until the application object has been
     * created.
     */
    public static IpDao ipDao;

    @Override
    public void onCreate() {
        super.onCreate();
        ipDao = new IpDao(this);
        readConfig(this, AppConfig.getInstance(this)).init(this);
    }

    // 把assets/config.xml读入已有的配置对象，保留其构造时的UI配置
    public static AppConfig readConfig(Context context, AppConfig config) {
        XStream xStream = new XStream();
        xStream.processAnnotations(AppConfig.class);
        // Only these two types are allowed for the XML to instantiate.
        xStream.allowTypes(new Class[]{AppConfig.class, GuideImages.class});
        try (InputStream in = context.getAssets().open("config.xml")) {
            // Unmarshals into the existing object instead of creating a new one, so fields absent
            // from the XML keep the values set at construction.
            xStream.fromXML(in, config);
        } catch (IOException e) {
            // A missing or unreadable asset is fatal at startup, because onCreate does not catch
            // this exception.
            throw new IllegalStateException("无法读取config.xml", e);
        }
        return config;
    }
}
