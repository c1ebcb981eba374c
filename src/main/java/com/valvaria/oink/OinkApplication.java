/*
 * Base Application that subclasses configure through the constructor with a log tag, revision,
 * preference resource and scrub service class, which OinkInit reads. It derives the build kind
 * from the versionName suffix, reads package facts, and keeps per-install run records (id, first
 * run, last run day, count) in the private "oink" preferences. Reports go through the abstract
 * buildReportJson.
 */
package com.valvaria.oink;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.text.ParseException;
import java.util.UUID;

/**
 * The application base: build kind, package facts, run records and the report hook.
 */
public abstract class OinkApplication extends Application {
  public final long rev;
  final String tag;
  final int preferencesXml;
  final Class<? extends ScrubService> scrubber;

  protected OinkApplication(String tag, long rev, int preferencesXml,
                            Class<? extends ScrubService> scrubber) {
    this.tag = tag;
    this.rev = rev;
    this.preferencesXml = preferencesXml;
    this.scrubber = scrubber;
  }

  /**
   * The report that ScrubService schedules; true once it went through.
   */
  public abstract boolean buildReportJson();

  public boolean sendReport() {
    return buildReportJson();
  }

  public PackageInfo getPackageInfo() {
    try {
      // The app's own package can't be missing while it runs, so the checked not-found case
      // becomes an unchecked error.
      return getPackageManager().getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * "dev", "alpha" or "beta" from the versionName's suffix, else "release".
   */
  private String getBuildKind() {
    String name = getPackageInfo().versionName;
    // Only a hyphen suffix counts: "1.0-beta" gives "beta", while "1.0beta" and "1.0" give
    // "release".
    for (String kind : new String[]{"dev", "alpha", "beta"})
      if (name.endsWith("-" + kind))
        return kind;
    return "release";
  }

  public boolean isRelease() {
    return getBuildKind().equals("release");
  }

  public boolean isDevBuild() {
    return getBuildKind().equals("dev");
  }

  public boolean isBetaBuild() {
    return getBuildKind().equals("beta");
  }

  public boolean isAlphaBuild() {
    return getBuildKind().equals("alpha");
  }

  public boolean hasReleaseSignature() {
    // Judged by the debuggable flag alone, apart from the build kind.
    return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
  }

  public int getDaysSinceBuild() {
    // Whole days since the last install or update, truncated: 36 hours gives 1.
    return (int) ((System.currentTimeMillis() - getPackageInfo().lastUpdateTime) / 86400000L);
  }

  public int getLabelResource() {
    return getApplicationInfo().labelRes;
  }

  public String getVersionLabel() {
    // For example "beta, 3 days".
    return String.format("%s, %d days", getBuildKind(), getDaysSinceBuild());
  }

  /**
   * content://<package>.<name>/ , the authority of the provider named.
   */
  public Uri.Builder buildContentUri(String provider) {
    return new Uri.Builder().scheme("content").authority(getPackageName() + "." + provider).path("/");
  }

  /**
   * True while the app runs in a test harness.
   */
  public boolean isEnabled() {
    return ActivityManager.isRunningInTestHarness();
  }

  private SharedPreferences getRunPreferences() {
    return getSharedPreferences("oink", Context.MODE_PRIVATE);
  }

  public String getUniqueId() {
    // Created on the first call and committed at once, so later calls return the same id.
    String id = getRunPreferences().getString("id", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      getRunPreferences().edit().putString("id", id).commit();
    }
    return id;
  }

  public long getFirstRunTime() {
    return getRunPreferences().getLong("firstRun", 0);
  }

  /**
   * The day of the last recorded run, today before the first.
   */
  public IsoDate getRunDate() {
    try {
      // With no stored day, today's text is the default, so the parse normally succeeds;
      // unreadable stored text also falls back to today.
      return new IsoDate(getRunPreferences().getString("runDate", new IsoDate().toString()));
    } catch (ParseException e) {
      return new IsoDate();
    }
  }

  public long getRunCount() {
    return getRunPreferences().getLong("runCount", 0);
  }

  public void recordRun() {
    // Reads count and firstRun before writing; firstRun is written only while still 0, so it keeps
    // the time of the first recorded run.
    getRunPreferences().edit().
        putLong("runCount", getRunCount() + 1).
        putString("runDate", new IsoDate().toString()).
        putLong("firstRun", getFirstRunTime() == 0 ? System.currentTimeMillis() : getFirstRunTime()).
        commit();
  }
}
