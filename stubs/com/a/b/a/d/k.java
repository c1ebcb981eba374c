// Stand-in for the API client's annotation (ProGuard-renamed) of a number that travels as a JSON string.
package com.a.b.a.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface k {
}
