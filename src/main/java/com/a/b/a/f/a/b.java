package com.a.b.a.f.a;

/**
 * Subclasses decide the mapping; nothing here rules out a null argument.
 */
public abstract class b {
	public abstract String a(String paramString);
}
