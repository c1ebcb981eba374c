/*
 * Models the app and device details that the client sends to the register endpoint as the JSON
 * body of a POST. GenericJson maps each @Key field to a JSON key of the same name, and @JsonString
 * makes a Long field travel as a JSON string. The class has only chained setters and no getters,
 * so callers fill it in and hand it to the request.
 */
package com.valvaria.notifyme.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * clone() goes through copy() and set(...) through setParameter, so the cast to AppInfo lives in
 * one place.
 */
public final class AppInfo extends GenericJson {
	@Key
	private String appid;
	@Key
	private String brand;
	@JsonString
	@Key
	private Long firstInstallTime;
	@JsonString
	@Key
	private Long firstRunTime;
	@JsonString
	@Key
	private Long flags;
	@Key
	private String gcmid;
	@Key
	private String lastRunDate;
	@JsonString
	@Key
	private Long lastUpdateTime;
	@Key
	private String locale;
	@Key
	private String model;
	
	@JsonString
	@Key
	private Long rev;
	
	/**
	 * Unlike the other fields, this one uses an explicit key, so it appears as "RunCount" with a
	 * capital R.
	 */
	@Key("RunCount")
	@JsonString
	private Long runCount;
	@JsonString
	@Key
	private Long sdk;
	@JsonString
	@Key
	private Long version;

	@Override
	public AppInfo set(String fieldName, Object value) {
		return setParameter(fieldName, value);
	}

	@Override
	public AppInfo clone() {
		return copy();
	}
	
	  public AppInfo setParameter(String fieldName, Object value) {
	    return (AppInfo) super.set(fieldName, value);
	  }

	  /**
	   * GenericJson.clone returns an object of the same runtime class, which makes the narrowing
	   * cast valid.
	   */
	  public AppInfo copy() {
	    return (AppInfo) super.clone();
	  }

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
