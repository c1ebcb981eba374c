package com.valvaria.notifyme.model;

import com.a.b.a.d.k;
import com.a.b.a.f.ac;
import com.a.b.a.f.x;

/**
 * Exposes only getters; values arrive through setParameter or the superclass, never through named
 * setters here.
 */
public final class RegisterResponse extends com.a.b.a.d.b{
	
	@ac
	private String did;
	
	@k
	@ac
	private Long flags;
	
	@ac
	private String mid;
	
	@ac
	private String uid;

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

	public String getDid() {
		return did;
	}

	/**
	 * Returns null when flags is unset; unboxing that to long throws NullPointerException.
	 */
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
		return (RegisterResponse) super.b(fieldName, value);
	}
	
	public RegisterResponse copy() {
		
		return (RegisterResponse) super.b();
	}

}
