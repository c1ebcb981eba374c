// Stand-in for the API client's key annotation (ProGuard-renamed): a field that travels as JSON, under a() or its own name.
package com.a.b.a.f;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ac {
  String a() default "";
}
