package com.valvaria.notifyme2;

/**
 * The request base of the notifyme service.
 *
 * @param <T> the response type
 */
public abstract class NotifymeRequest<T> extends com.a.b.a.b.d.a.c<T> {
  public NotifymeRequest(NotifymeClient client, String method, String uriTemplate, Object content,
                         Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  public NotifymeRequest<T> setRequestParameter(String parameterName, Object value) {
    return (NotifymeRequest<T>) super.b(parameterName, value);
  }
}
