/*
 * Base for the notifyme service's JSON requests: it passes method, URI template, body and response
 * class to the Google client request and adds a typed setter for request parameters.
 */
package com.valvaria.notifyme2;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * The request base of the notifyme service.
 *
 * @param <T> the response type
 */
public abstract class NotifymeRequest<T> extends AbstractGoogleJsonClientRequest<T> {
  public NotifymeRequest(NotifymeClient client, String method, String uriTemplate, Object content,
                         Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  public NotifymeRequest<T> setRequestParameter(String parameterName, Object value) {
    // set returns this request, so the cast keeps the typed request for chaining.
    return (NotifymeRequest<T>) super.set(parameterName, value);
  }
}
