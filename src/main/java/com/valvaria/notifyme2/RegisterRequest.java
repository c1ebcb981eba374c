/*
 * Describes a POST to "register" under the client's base URL. It sends an AppInfo as the body and
 * parses the reply into a RegisterResponse. The optional did value is a @Key field, so it is sent
 * as a URL parameter and not in the body.
 */
package com.valvaria.notifyme2;

import com.google.api.client.util.Key;
import com.valvaria.notifyme.model.AppInfo;
import com.valvaria.notifyme.model.RegisterResponse;

/**
 * Both parameter-setting overrides route to setParameter, so each returns this request under its
 * own type.
 */
public class RegisterRequest extends NotifymeRequest<RegisterResponse>{

/**
 * Relative to the service path, this gives a URL ending in notifymeApi/v1/register.
 */
private static final String REST_PATH = "register";

@Key
private String did;

/** NotifymeClient */
final NotifymeClient client;

@Override
public RegisterRequest set(String parameterName, Object value) {
    return setParameter(parameterName, value);
}

@Override
public NotifymeRequest setRequestParameter(String parameterName, Object value) {
    return setParameter(parameterName, value);
}

protected RegisterRequest(NotifymeClient client, AppInfo cloudendpointsMessagesSimpleMessageV1SimpleMessage) {
    super(client, "POST", REST_PATH, cloudendpointsMessagesSimpleMessageV1SimpleMessage, RegisterResponse.class);
    this.client = client;
}

public RegisterRequest setDid(String did) {
    this.did = did;
    return this;
    }



/**
 * This calls super.setRequestParameter and not this.set, because both overrides above lead back
 * here and would otherwise loop forever.
 */
public RegisterRequest setParameter(String parameterName, Object value) {
    return (RegisterRequest) super.setRequestParameter(parameterName, value);
}

}
