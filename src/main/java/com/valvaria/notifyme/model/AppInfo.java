package com.valvaria.notifyme.model;

import com.a.b.a.d.k;
import com.a.b.a.f.ac;
import com.a.b.a.f.x;

/**
 * Every copy route (b(), c(), clone()) goes through copy() and every field-setting route through
 * setParameter, so the cast to AppInfo lives in one place.
 */
public final class AppInfo extends com.a.b.a.d.b {
	@ac
	private String appid;
	@ac
	private String brand;
	/**
	 * Numeric fields are boxed Long, so each can stay null when never set.
	 */
	@k
	@ac
	private Long firstInstallTime;
	@k
	@ac
	private Long firstRunTime;
	@k
	@ac
	private Long flags;
	@ac
	private String gcmid;
	@ac
	private String lastRunDate;
	@k
	@ac
	private Long lastUpdateTime;
	@ac
	private String locale;
	@ac
	private String model;
	
	@k
	@ac
	private Long rev;
	
	/**
	 * The only field given an explicit name, capitalised unlike the Java field; renaming the field
	 * leaves this name unchanged.
	 */
	@ac(a = "RunCount")
	@k
	private Long runCount;
	@k
	@ac
	private Long sdk;
	@k
	@ac
	private Long version;

	@Override
	public com.a.b.a.d.b b() {
		return copy();
	}

	@Override
	public com.a.b.a.d.b b(String fieldName, Object value) {
		return setParameter(fieldName, value);
	}

	@Override
	public x c() {
		return copy();
	}

	@Override
	public x c(String fieldName, Object value) {
		return setParameter(fieldName, value);
	}

	@Override
	public Object clone() {
		return copy();
	}
	
	  public AppInfo setParameter(String fieldName, Object value) {
	    return (AppInfo) super.b(fieldName, value);
	  }

	  public AppInfo copy() {
	    return (AppInfo) super.b();
	  }

	/**
	 * Setters return this so calls can be chained; passing null clears the field.
	 */
	public AppInfo setRunCount(Long runCount) {
		this.runCount = runCount;
		return this;
	}

	public AppInfo setAppid(String appid) {
		this.appid = appid;
		return this;
	}

	public AppInfo setBrand(String brand) {
		this.brand = brand;
		return this;
	}

	public AppInfo setFirstInstallTime(Long firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
		return this;
	}

	public AppInfo setFirstRunTime(Long firstRunTime) {
		this.firstRunTime = firstRunTime;
		return this;
	}

	public AppInfo setFlags(Long flags) {
		this.flags = flags;
		return this;
	}

	public AppInfo setGcmid(String gcmid) {
		this.gcmid = gcmid;
		return this;
	}

	public AppInfo setLastRunDate(String lastRunDate) {
		this.lastRunDate = lastRunDate;
		return this;
	}

	public AppInfo setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
		return this;
	}

	public AppInfo setLocale(String locale) {
		this.locale = locale;
		return this;
	}

	public AppInfo setModel(String model) {
		this.model = model;
		return this;
	}

	public AppInfo setRev(Long rev) {
		this.rev = rev;
		return this;
	}

	public AppInfo setSdk(Long sdk) {
		this.sdk = sdk;
		return this;
	}

	public AppInfo setVersion(Long version) {
		this.version = version;
		return this;
	}

}
