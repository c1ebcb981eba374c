// Stand-in for the API client's Android JSON factory (ProGuard-renamed).
package com.a.b.a.a.a.b;

public class a extends com.a.b.a.d.c {
}
