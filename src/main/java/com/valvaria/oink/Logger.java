/*
 * Routes log calls to the Android log and to up to two append-mode files, with build flags set
 * once by init deciding what goes where. init must run first: it fills the reflective Log method
 * table, picks the directory and opens the writers. Before that, file writes are skipped and level
 * calls to the Android log fail silently. Each level method goes through log, which adds a caller
 * prefix, writes to the files via writeLine, then invokes the matching Log method.
 */
package com.valvaria.oink;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

/**
 * For obvious reasons, this class is incompatible with obfuscators
 * that remove call stack lines.
 */
public class Logger {
  
  private static File logFile;
  private static FileWriter logWriter;
  private static File debugFile;
  private static FileWriter debugWriter;

  /**
   * Indices 0 to 4 map to Log.v, d, i, w, e; log uses its level number as the index into
   * logMethods, which init fills in this same order.
   */
  private static final String[] logMethodNames = new String[]{"v", "d", "i", "w", "e"};
  private static Method[] logMethods = new Method[]{null, null, null, null, null};
  
  private static String logTag = "VALVARIA";
  /**
   * Both flags are set only by init: loggingEnabled turns on caller prefixes for beta and alpha
   * builds, and forceDebug (alpha only) lets levels below info reach the Android log.
   */
  private static boolean forceDebug = false;
  private static boolean loggingEnabled = false;
  
  static void init(OinkApplication app, String tag) {
    // The body runs only while logTag still holds its initial value, so once a different tag is
    // set, later calls do nothing.
    if (logTag.equals("VALVARIA")) {
      logTag = tag;
      // Frame 0 is this method, so the test reads this class's own runtime name; when it ends in
      // .Sog on a release or dev build, init logs the build state and throws.
      boolean logSogOnly = new Throwable().getStackTrace()[0].getClassName().endsWith(".Sog");
      if (logSogOnly && (app.isRelease() || app.isDevBuild())) {
        Log.i(tag, String.format("OINK. (%d, %s/%s)", app.getDaysSinceBuild(), app.isRelease(), app.isDevBuild()));
        throw new RuntimeException("something terrible happened");
      }
      for (int i = 0; i < logMethodNames.length; i++) {
        try {
          logMethods[i] = android.util.Log.class.getMethod(logMethodNames[i], new Class[]{String.class, String.class});
        } catch (NoSuchMethodException e) {
          throw new RuntimeException("unable to initialize logging: " + e.toString());
        }
      }
      if (app.isBetaBuild() || app.isAlphaBuild()) loggingEnabled = true;
      if (app.isAlphaBuild()) forceDebug = true;
      File logDir;
      if (app.isAlphaBuild()) {
        logDir = Environment.getExternalStorageDirectory();
      } else {
        logDir = app.getFilesDir();
      }
      String packageName = app.getPackageName();
      // Named after the last package segment, so com.valvaria.oink gives oink.log.
      logFile = new File(logDir, packageName.substring(packageName.lastIndexOf('.') + 1) + ".log");
      debugFile = new File(logDir, packageName.substring(packageName.lastIndexOf('.') + 1) + ".debug");
      logWriter = openWriter("logWriter", logFile);
      // Release builds get no debug file, so only info and above reach disk there.
      if (!app.isRelease()) debugWriter = openWriter("debugWriter", debugFile);
      if (!app.hasReleaseSignature()) Log.i(tag, String.format("logging initialized (age=%d)", app.getDaysSinceBuild()));
      if (Accounts.isDeveloper() && app.hasReleaseSignature()) Log.i(tag, "OINK!");
    }
  }

  private static FileWriter openWriter(String name, File path) {
    FileWriter writer = null;
    // A file over 10 KiB is moved to a .bak copy so the new writer starts empty; if the rename
    // fails, null is returned and that file gets no output.
    if (path.length() > 10 * 1024L) {
      if (!path.renameTo(new File(path.getPath() + ".bak"))) return null;
    }
    try {
      writer = new FileWriter(path, true);
    } catch (IOException e) {
      Log.w(logTag, String.format("unable to initialize %s: %s", name, e.toString()));
    }
    return writer;
  }

  protected static ArrayList<File> getLogFiles() {
    ArrayList<File> files = new ArrayList<File>();
    for (File file : new File[]{logFile, new File(logFile.getPath() + ".bak"), debugFile, new File(debugFile.getPath() + ".bak")}) {
      if (file.canRead()) {
        // Backups count only if modified within the last 24 hours (86400000 ms). init must have
        // run, since it sets logFile and debugFile.
        if (!file.getName().endsWith(".bak") || file.lastModified() >= System.currentTimeMillis() - 86400000) {
          files.add(file);
        }
      }
    }
    return files;
  }
  
  private static String callerPrefix() {
    if (!loggingEnabled) return "";
    String prefix = Accounts.isMainThread() ? "" : "[" + Thread.currentThread().getName() + "] ";
    String name = Logger.class.getName();
    StackTraceElement element = null;
    for (StackTraceElement e : new Throwable().getStackTrace()) {
      element = e;
      if (!name.equals(e.getClassName())) break;
    }
    name = element.getClassName();
    prefix += name.substring(name.lastIndexOf(".") + 1);
    prefix += "/" + element.getMethodName();
    prefix += ":" + String.valueOf(element.getLineNumber()) + " ";
    return prefix;
  }
  
  private static void writeLine(int level, String line) {
    ArrayList<FileWriter> writers = new ArrayList<FileWriter>();
    // The main file takes level 2 (info) and up, the debug file every level. The digit written is
    // level+1, so verbose shows 0 and logException lines show 6.
    if (logWriter != null && level >= 2) writers.add(logWriter);
    if (debugWriter != null) writers.add(debugWriter);
    if (writers.size() > 0) {
      line = DateFormat.format("yyyy-MM-dd kk:mm:ss ", new Date()).toString() + String.valueOf(level + 1) + " " + line + "\n";
      for (FileWriter writer : writers) {
        try {
          writer.write(line);
          writer.flush();
        } catch (IOException e) {
          android.util.Log.d(logTag, "log is broken: " + e.toString());
        }
      }
    }
  }

  private static String format(String message, Object ... args) {
    if (args.length > 0) {
      try {
        // A bad pattern or argument yields the raw message with an FMTERROR note instead of
        // throwing; with no args the message is left unformatted, so a literal % is kept.
        return String.format(message, args);
      } catch (RuntimeException e) {
        return message + ": FMTERROR: " + e.getMessage();
      }
    }
    return message;
  }

  private static void log(int level, String message, Object ... args) {
    message = callerPrefix() + format(message, args);
    writeLine(level, message);
    // With forceDebug, debug (1) goes out as Log.i and verbose (-1) as Log.v, while error stays at
    // index 4; otherwise verbose and debug reach only the files.
    if (forceDebug) level = Math.min(level + 1, 4);
    if (level < 2 && !forceDebug) return;
    // Before init the entry is null; the resulting NullPointerException is swallowed like the
    // reflection failures.
    try {
      logMethods[level].invoke(null, logTag, message);
    } catch (InvocationTargetException e) {
    } catch (IllegalAccessException e) {
    } catch (NullPointerException e) {
    }
  }

  public static void verbose(String message, Object ... args) {
    log(-1, message, args);
  }
  
  public static void newLine() {
    verbose("");
  }

  public static void debug(String message, Object ... args) {
    log(1, message, args);
  }

  public static void info(String message, Object ... args) {
    log(2, message, args);
  }

  public static void warn(String message, Object ... args) {
    log(3, message, args);
  }

  public static void error(String message, Object ... args) {
    log(4, message, args);
  }

  /**
   * Goes straight to Log.wtf, bypassing level checks and the caller prefix, then copies the
   * message and each stack trace line to the files at level 5.
   */
  public static void logException(Throwable t, String message, Object...args) {
    if (message != null) {
      message = format(message, args);
      android.util.Log.wtf(logTag, message, t);
      writeLine(5, message);
    } else {
      android.util.Log.wtf(logTag, t);
    }
    for (String line : android.util.Log.getStackTraceString(t).split("\\n")) {
      writeLine(5, line);
    }
  }
  
  public static void logException(Throwable t) {
    logException(t, null);
  }

}
