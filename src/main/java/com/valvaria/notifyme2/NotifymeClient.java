package com.valvaria.notifyme2;

import com.a.b.a.b.d.a.a;
import com.a.b.a.f.ak;
import com.valvaria.notifyme.model.AppInfo;

public class NotifymeClient extends a {

	// Fails early when the bundled google-api-client is older than 1.15
	static {

        ak.b(com.a.b.a.b.a_2.a.intValue() == 1 && com.a.b.a.b.a_2.b.intValue() >= 15,
                "You are currently running with version %s of google-api-client. " +
              "You need at least version 1.15 of google-api-client to run version " +
              "1.19.1 of the notifymeApi library.", com.a.b.a.b.a_2.d);
        }
 
  /**
   * Package-private, so code outside this package has to use NotifymeClientBuilder.build().
   */
  NotifymeClient(NotifymeClientBuilder builder) {
    super(builder);
  }
  
  @Override
  protected void a(com.a.b.a.b.d.c<?> httpClientRequest) {
    super.a(httpClientRequest);
  }

  /**
   * The new request goes through a(...) before being returned, so callers only ever get it after
   * that step.
   */
  public RegisterRequest register(AppInfo content) {
      RegisterRequest rRequest = new RegisterRequest(this, content);
      a(rRequest);
      return rRequest;
  }
  

}
