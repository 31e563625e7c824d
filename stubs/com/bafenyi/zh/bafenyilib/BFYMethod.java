/*
 * Stand-in for the maker's SDK (bafenyilib), which no registry serves: its server reports and
 * the settings pages. No configuration server can be reached here, so it answers as one that was
 * not reached (ads off, no review) unless a test sets that state.
 */
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

public class BFYMethod {

    private static boolean showAdState = false;
    private static boolean reviewState = false;
    private static boolean phoneState = false;
    private static boolean serverStateSet = false;

    public interface StartStatisticalListener {
        void onStart(String adCodeJson);
    }

    public interface StatisticalResultListener {
        void onResult(boolean errFullData, String adServer, String adCodeJson);
    }

    public static boolean isShowAdState() {
        return showAdState;
    }

    public static boolean isReviewState() {
        return reviewState;
    }

    /** Sets the state a reached configuration server would give (tests only). */
    public static void setServerState(boolean showAd, boolean review) {
        showAdState = showAd;
        reviewState = review;
        serverStateSet = true;
    }

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    public static boolean isPhoneState() {
        return phoneState;
    }

    /**
     * Starts the ads with the ad codes held, then reports the configuration fetch: failed while no
     * server state is set, else a success handing on the ad platforms' order and the ad codes.
     */
    public static void splashReportStatistical(Activity activity, StartStatisticalListener start, StatisticalResultListener result) {
        start.onStart(BFYConfig.getOtherParamsForKey("adJson", ""));
        result.onResult(!serverStateSet, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""));
    }

    public static void openUrl(BFYBaseActivity activity, UrlType urlType) {
        String page = urlType == UrlType.UrlTypeFeedBack ? "feedback" : "moreapp";
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.vendor.example/" + page + "?app=" + activity.getPackageName())));
    }

    public static void score(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, BFYConfig.getAppName() + " "
                + BFYConfig.getOtherParamsForKey("marketUrl", "market://details?id=" + activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, BFYConfig.getAppName()));
    }
}
