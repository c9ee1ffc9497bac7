package cn.com.broadlink.unify.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.unifyapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.3";
  public static final String SKILL_ALEXA_CIENTID = "YOUR_ALEXA_CLIENT_ID";
  public static final String SKILL_ALEXA_REDIRECT_URI = "https://cloud-oauth.example/alexaskill";
  public static final String SKILL_ALEXA_STAGE = "live";
  public static final String SKILL_GOOGLE_AGENTID = "YOUR_GOOGLE_AGENT_ID";
}
