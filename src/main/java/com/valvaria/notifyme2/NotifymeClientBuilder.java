/*
 * Builds a NotifymeClient bound to a fixed root URL and service path. The caller supplies the
 * transport, the JSON factory and an optional request initializer.
 */
package com.valvaria.notifyme2;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

/**
 * setRootUrl and setServicePath are overridden to return this builder, so chained calls keep the
 * NotifymeClientBuilder type.
 */
public final class NotifymeClientBuilder extends AbstractGoogleJsonClient.Builder {

  @Override
  public NotifymeClientBuilder setRootUrl(String rootUrl) {
        return (NotifymeClientBuilder) super.setRootUrl(rootUrl);
      }
  
  @Override
  public NotifymeClientBuilder setServicePath(String servicePath) {
          return (NotifymeClientBuilder) super.setServicePath(servicePath);
        }
  
	/**
	 * The root URL and service path are joined into the base URL for requests, and the final false
	 * argument leaves the legacy data wrapper off.
	 */
	public NotifymeClientBuilder(HttpTransport pTransport,
			JsonFactory pJsonFactory, HttpRequestInitializer pHttpRequestInitializer) {
		super(pTransport, pJsonFactory, "https://push-service.example/_ah/api/",
				"notifymeApi/v1/", pHttpRequestInitializer,
               false);
		
	}
	
	  /**
	   * Passes this builder to the client so the client picks up every setting made on it.
	   */
	  public NotifymeClient build() {
	    return new NotifymeClient(this);
	  }

}
