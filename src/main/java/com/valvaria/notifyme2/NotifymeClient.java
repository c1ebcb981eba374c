package com.valvaria.notifyme2;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.util.Preconditions;
import com.valvaria.notifyme.model.AppInfo;

import java.io.IOException;

public class NotifymeClient extends AbstractGoogleJsonClient {

	// Fails early when the bundled google-api-client is older than 1.15
	static {

        Preconditions.checkState(GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
              "You need at least version 1.15 of google-api-client to run version " +
              "1.19.1 of the notifymeApi library.", GoogleUtils.VERSION);
        }
 
  /**
   * Package-private, so code outside this package has to use NotifymeClientBuilder.build().
   */
  NotifymeClient(NotifymeClientBuilder builder) {
    super(builder);
  }
  
  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * The new request goes through initialize(...) before being returned, so callers only ever get it after
   * that step.
   */
  public RegisterRequest register(AppInfo content) throws IOException {
      RegisterRequest rRequest = new RegisterRequest(this, content);
      initialize(rRequest);
      return rRequest;
  }
  

}
