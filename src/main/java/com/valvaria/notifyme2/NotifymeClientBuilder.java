package com.valvaria.notifyme2;

import com.a.b.a.c.t;
import com.a.b.a.c.z;

/**
 * Each inherited setter funnels into setRootUrl or setServicePath, so chained calls keep the
 * NotifymeClientBuilder type.
 */
public final class NotifymeClientBuilder extends com.a.b.a.b.d.a.b {

    @Override
    public com.a.b.a.b.d.b a(String rootUrl) {
  	    return setRootUrl(rootUrl);
  	  }
  	  
    @Override
    public com.a.b.a.b.d.b b(String servicePath) {
  	    return setServicePath(servicePath);
  	  }
  
   @Override
   public com.a.b.a.b.d.a.b c(String rootUrl) {
  	   return setRootUrl(rootUrl);
  	   }
  
   @Override
   public com.a.b.a.b.d.a.b d(String servicePath) {
  	    return setServicePath(servicePath);
  	 }
    
  public NotifymeClientBuilder setRootUrl(String rootUrl) {
        // The cast throws ClassCastException unless the superclass returns this builder.
        return (NotifymeClientBuilder) super.c(rootUrl);
      }
  
  public NotifymeClientBuilder setServicePath(String servicePath) {
          return (NotifymeClientBuilder) super.d(servicePath);
        }
  
	public NotifymeClientBuilder(z pTransport,
			com.a.b.a.d.c pJsonFactory, t pHttpRequestInitializer) {
		// Default root URL and service path, both ending in '/'.
		super(pTransport, pJsonFactory, "https://push-service.example/_ah/api/",
				"notifymeApi/v1/", pHttpRequestInitializer,
               false);
		
	}
	
	  /**
	   * Each call returns a new NotifymeClient.
	   */
	  public NotifymeClient build() {
	    return new NotifymeClient(this);
	  }

}
