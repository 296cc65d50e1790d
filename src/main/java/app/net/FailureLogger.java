/*
 * Builds and writes failure log files under the app's cache directory through one lazily created
 * shared instance. The cache directory is resolved once from the application context and kept in
 * cacheDir; buildLogPath and getDirPath resolve it on demand, so the context holder must already
 * hold a context when they first run. writeFile creates any missing parent folders and writes the
 * text as UTF-8.
 */
package app.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.AppContextHolder;

public class FailureLogger {
  static public FailureLogger instance = null;

  public String logDirName = "network_error";
  public String cacheDir = null;

  static public FailureLogger getInstance() {
    if (instance == null) {
      synchronized (FailureLogger.class) {
        if (instance == null) {
          instance = new FailureLogger();
        }
      }
    }
    return instance;
  }

  public FailureLogger resolveCacheDir() {
    if (cacheDir == null) {
      cacheDir = AppContextHolder.getInstance().getContext().getCacheDir().getPath();
    }
    return this;
  }

  public String buildLogPath() {
    if (cacheDir == null) resolveCacheDir();
    String timeLabel = formatTime("yyyy-MM-dd HH-mm-ss-SSS");
    String dirLabel = formatTime("yyyy-MM-dd");
    // Gives <cache>/network_error/<yyyy-MM-dd>/<yyyy-MM-dd HH-mm-ss-SSS>.txt; two calls within the
    // same millisecond produce the same path, and the later write replaces the earlier file.
    return getDirPath() + "/" + dirLabel + "/" + timeLabel + ".txt";
  }

  public String getDirPath() {
    if (cacheDir == null) resolveCacheDir();
    return cacheDir + "/" + logDirName;
  }

  public boolean writeFile(String path, String content) {
    try {
      createFile(path);
      try (FileOutputStream fos = new FileOutputStream(path)) {
        fos.write(content.getBytes(StandardCharsets.UTF_8));
        fos.flush();
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Callers learn of a failed write only through this false; the stack trace goes to standard
      // error.
      return false;
    }
    return true;
  }

  public void createFile(String filePath) {
    try {
      File file = new File(filePath);
      if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public String formatTime(String pattern) {
    try {
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      return format.format(new Date(System.currentTimeMillis()));
    } catch (Exception e) {
      // An invalid pattern makes SimpleDateFormat throw, and that becomes an empty label in the
      // path.
      return "";
    }
  }
}
