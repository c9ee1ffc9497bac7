package cn.com.broadlink.unify.app.main.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Links the account with a voice assistant app to app: opens the Alexa app's skill linking
 * consent (its answer comes back to the redirect address with the code) or the Google Home app's
 * page of the project, when those apps are on the phone.
 */
public final class SkillTools {

    private static final String ALEXA_PACKAGE = "com.amazon.dee.app";
    private static final String GOOGLE_HOME_PACKAGE = "com.google.android.apps.chromecast.app";
    private static final String ALEXA_LINKING_URL = "https://alexa.amazon.com/spa/skill-account-linking-consent";

    private SkillTools() {
    }

    /**
     * The linking code in the address the Alexa app came back with; null for any other start.
     */
    public static String parseAlexaAppReturnCode(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.isHierarchical()) {
            return null;
        }
        return data.getQueryParameter("code");
    }

    public static boolean alexaAppSupportAppToApp(Activity activity) {
        Intent intent = alexaIntent("", "", "");
        return isInstalled(activity, ALEXA_PACKAGE) && intent.resolveActivity(activity.getPackageManager()) != null;
    }

    public static boolean googleHomeAppSupportAppToApp(Activity activity) {
        return isInstalled(activity, GOOGLE_HOME_PACKAGE);
    }

    /**
     * redirectUri may carry further parameters after it ("...&state=..."), which go on the
     * address as they are.
     */
    public static void toAlexaApp(Activity activity, String clientId, String redirectUri, String stage) {
        activity.startActivity(alexaIntent(clientId, redirectUri, stage));
    }

    public static void toGoogleApp(Activity activity, String projectId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://assistant.google.com/services/invoke/uid/" + projectId));
        intent.setPackage(GOOGLE_HOME_PACKAGE);
        activity.startActivity(intent);
    }

    private static Intent alexaIntent(String clientId, String redirectUri, String stage) {
        String url = ALEXA_LINKING_URL + "?fragment=skill-account-linking-consent&client_id=" + clientId
                + "&scope=alexa::skills:account_linking&skill_stage=" + stage
                + "&response_type=code&redirect_uri=" + redirectUri;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(ALEXA_PACKAGE);
        return intent;
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
