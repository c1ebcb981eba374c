/*
 * Lets an app extend the application base through a public constructor; the int revision is passed
 * on and widened to the base's long rev.
 */
package com.valvaria.oink;

/**
 * The application base that apps extend.
 */
public abstract class OinkApp extends OinkApplication {
  /**
   * @param tag the log tag
   * @param rev the app's revision
   * @param preferencesXml the preferences whose defaults are applied
   * @param scrubber the app's scrub service
   */
  public OinkApp(String tag, int rev, int preferencesXml, Class<? extends ScrubService> scrubber) {
    super(tag, rev, preferencesXml, scrubber);
  }
}
