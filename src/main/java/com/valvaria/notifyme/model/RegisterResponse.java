/*
 * Holds the parsed JSON reply of a register call, and callers read it through plain getters. The
 * flags value arrives as a JSON string and is parsed into a Long.
 */
package com.valvaria.notifyme.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class RegisterResponse extends GenericJson{
	
	@Key
	private String did;
	
	@JsonString
	@Key
	private Long flags;
	
	@Key
	private String mid;
	
	@Key
	private String uid;

	@Override
	public RegisterResponse set(String fieldName, Object value) {
		return setParameter(fieldName, value);
	}

	@Override
	public RegisterResponse clone() {
		return copy();
	}

	public String getDid() {
		return did;
	}

	public Long getFlags() {
		return flags;
	}

	public String getMid() {
		return mid;
	}

	public String getUid() {
		return uid;
	}
	
	public RegisterResponse setParameter(String fieldName, Object value) {
		return (RegisterResponse) super.set(fieldName, value);
	}
	
	/**
	 * The clone keeps this runtime class, so the cast holds.
	 */
	public RegisterResponse copy() {
		
		return (RegisterResponse) super.clone();
	}

}
