/*
 * Finds the current process name once and caches it in a static field. From API 28 it asks
 * Application directly. Before that it reads the first line of /proc/<pid>/cmdline, and caches the
 * pid as well.
 */
package device;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import common.Preconditions;

public final class ProcessNames {
  public static int processId;
  public static @Nullable String processName;

  public static String getProcessName() {
    if (processName == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        processName = Application.getProcessName();
      } else {
        // A pid of 0 means it has not been read yet, so myPid is called only once.
        if(processId == 0) processId = android.os.Process.myPid();
        int currentProcessId = processId;
        String result = null;
        if (currentProcessId > 0) {
          BufferedReader reader = null;
          try {
            String path = "/proc/" + currentProcessId + "/cmdline";
            // The disk-read allowance covers only opening the file, and the previous policy is
            // restored even if the open throws.
            StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
            try {
              reader = new BufferedReader(new FileReader(path));
            } finally {
                StrictMode.setThreadPolicy(oldPolicy);
            }
            String line = reader.readLine();
            Preconditions.checkNotNull(line);
            result = line.trim();
          } catch (IOException e) {
            // Do nothing.
          } finally {
            IoUtils.closeQuietly(reader);
          }
        }
        // After an IOException the result stays null, so the next call tries the lookup again.
        processName = result;
      }
    }
    return processName;
  }
}
