/*
 * Routes SDK control messages from the message system to UI and reporting actions: the age-grade
 * icon, policy toasts, the about dialog, init, game-point reporting, logo chunks and company info.
 * isHandledMessage is the gate used by onMessage, handleLogoMessage and getCallbackInfo. It
 * accepts a message when the cached server response holds a GameSetEntry for its id, when no entry
 * exists and the code is retryable, or when the id is one of a fixed set of definite messages.
 * onMessage performs side effects while holding the delivery task's lock. getCallbackInfo answers
 * synchronous queries with comma-separated status strings or a JSON object.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.sns.sdk.ab.entry.GameSetEntry;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.IBaseMessageEntry;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MessageTranslator;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.base.util.ResIdentify;
import com.android.sns.sdk.base.util.StringUtil;
import com.android.sns.sdk.constant.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ControlMessageHandler implements MessageHandler {
    private static final String TAG = "AppReceuver";
    private Context context;
    /**
     * Created on the first VISIBLE_GAME_AGE_GRADE_ICON message and reused afterwards; while it is
     * still null, an INVISIBLE_GAME_AGE_GRADE_ICON message does nothing.
     */
    private AgeGradeIcon ageIcon;

    public ControlMessageHandler(Context context) {
        this.context = context;
    }

    // Reads the base64 logo resource and splits it into pieces of 2000 characters.
    private String[] readLogoChunks() {
        // Stays null if the resource lookup, opening or splitting throws; the exception is printed
        // and null reaches callers instead of an array.
        String[] logoImagePieces = null;
        // The raw resource id is found by the name "logo64", and try-with-resources closes the
        // stream whether reading succeeds or not.
        try (InputStream is = context.getResources().openRawResource(
                ResIdentify.getRawIdentify(this.context, "logo64"))) {
            // Because readStream re-adds a newline after every line, line breaks count toward the
            // 2000-character pieces.
            String logoBase64Image = readStream(is);
            logoImagePieces = splitString(logoBase64Image, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logoImagePieces;
    }

    /**
     * Static accessor that the anonymous Runnable in reportInitSuccess uses to reach this
     * handler's context.
     */
    public static Context getContext(ControlMessageHandler handler) {
        return handler.context;
    }

    @Override
    public String[] handleLogoMessage(ProtocolMessage message) {
        // Unhandled messages get an empty array rather than null.
        if (!isHandledMessage(message)) {
            return new String[0];
        }
        String msgId = message.getMessageId();
        // Only GET_LOGO_URL_ARRAY returns logo chunks. Any other handled id, including one
        // accepted only through a cached GameSetEntry, gets an empty array.
        if (MessageTranslator.isDefiniteMsg(msgId)) {
            MessageTranslator.DefiniteMsg msg = MessageTranslator
                    .toDefiniteMsg(msgId);
            if (MessageTranslator.DefiniteMsg.GET_LOGO_URL_ARRAY == msg) {
                return getLogoUrls();
            }
        }
        return new String[0];
    }

    @Override
    public boolean isHandledMessage(ProtocolMessage message) {
        if (message == null) {
            return false;
        }
        String msgId = message.getMessageId();
        // A GameSetEntry cached under this message id accepts the message whether or not the id is
        // a definite message.
        SDKResponseEntry cache = GlobalEntryHolder.getInstance()
                .getResponseCache();
        if (cache != null) {
            IBaseMessageEntry entry = cache.getMessageEntry(msgId);
            if (entry instanceof GameSetEntry) {
                return true;
            } else if (entry == null
                    && isRetryableCode(message.getCode())) {
                return true;
            }
        }
        // Fallback whitelist of definite message ids. Any id outside this set, or one that is not
        // a definite message, is rejected.
        if (MessageTranslator.isDefiniteMsg(msgId)) {
            MessageTranslator.DefiniteMsg msg = MessageTranslator
                    .toDefiniteMsg(msgId);
            switch (msg) {
                case CUSTOMER_SERVICE:
                case COMPENSATE_ORDER:
                case CONVERT_CODE:
                case PRIVACY_POLICY_CHECK_CTRL:
                case VISIBLE_GAME_AGE_GRADE_ICON:
                case INVISIBLE_GAME_AGE_GRADE_ICON:
                case TOAST_PRIVACY_POLICY:
                case TOAST_PROTO_POLICY:
                case TOAST_ABOUT_INFO:
                case SDK_INIT:
                case POST_GAME_POINT:
                case GET_CHANNEL_ID:
                case GET_APP_COMPANY_ID:
                case GET_LOGO_URL_ARRAY:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Static wrapper so the rating callback in showAboutDialog can reach the private showToast
     * through the outer instance.
     */
    public static void showPolicyToast(ControlMessageHandler handle,
                                       String msg) {
        handle.showToast(msg);
    }

    @Override
    public void onMessage(MessageDeliveryTask task) {
        if (task == null || task.getTask() == null) {
            return;
        }
        // Rejected tasks are dropped from the queue without any action being taken.
        if (!isHandledMessage(task.getTask())) {
            task.removeFromQueue();
            return;
        }
        // The switch runs while holding the task's monitor, so it is serialized with any other
        // code that synchronizes on the same task object.
        synchronized (task) {
            String msgId = task.getTask().getMessageId();
            if (MessageTranslator.isDefiniteMsg(msgId)) {
                MessageTranslator.DefiniteMsg msg = MessageTranslator
                        .toDefiniteMsg(msgId);
                switch (msg) {
                    case VISIBLE_GAME_AGE_GRADE_ICON:
                        if (ageIcon == null) {
                            // The resource id comes from preference file "imp", key "age",
                            // defaulting to 12. It is read only when the icon is first created, so
                            // later changes to it are not picked up.
                            int resId = PrefStore.getInt(context,
                                    "imp", "age", 12);
                            ageIcon = new AgeGradeIcon(ContextManager
                                    .getInstance().getGameActivity(), resId);
                        }
                        SDKResponseEntry responseEntry = GlobalEntryHolder
                                .getInstance().getResponseCache();
                        // Without a cached response the icon is still shown, but with a null
                        // GameSetEntry.
                        if (responseEntry != null) {
                            @SuppressWarnings("static-access") GameSetEntry gameSetEntry = responseEntry
                                    .getGameSetEntry(task.getTask().getMessageId());
                            ageIcon.show(ContextManager
                                    .getInstance().getGameActivity(), gameSetEntry);
                        } else {
                            ageIcon.show(ContextManager
                                    .getInstance().getGameActivity(), null);
                        }
                        break;
                    case INVISIBLE_GAME_AGE_GRADE_ICON:
                        if (ageIcon != null) {
                            ageIcon.hide(ContextManager
                                    .getInstance().getGameActivity());
                        }
                        break;
                    // The string passed to showToast is a policy type ("privacy" or "proto")
                    // handed to DialogUtil.showPolicy, not text to display.
                    case TOAST_PRIVACY_POLICY:
                        showToast("privacy");
                        break;

                    case TOAST_PROTO_POLICY:
                        showToast("proto");
                        break;
                    case TOAST_ABOUT_INFO:
                        showAboutDialog(ContextManager
                                .getInstance().getGameActivity());
                        break;
                    case SDK_INIT:
                        // Only schedules the delayed success report. The new-game flag and company
                        // name below are set in the meantime.
                        reportInitSuccess();
                        Bundle messageBundle = task.getTask().getBundle();
                        // A non-empty GameMSG1 value marks the game as new. A missing bundle or an
                        // empty value leaves the flag unchanged rather than clearing it.
                        if (messageBundle != null) {
                            String msg1 = messageBundle
                                    .getString("GameMSG1");
                            if (StringUtil.isNotEmptyString(msg1)) {
                                GlobalEntryHolder.getInstance()
                                        .setIsNewGame(true);
                            }
                        }
                        // The resolved company name is pushed to the ad message bus on every
                        // SDK_INIT.
                        String companyName = CompanyInfo
                                .resolve(Constants.COMPANY_NAME);
                        AdMessageBus adEventBus = AdMessageBus
                                .getInstance();
                        adEventBus.setCompanyName(companyName);
                        break;
                    case POST_GAME_POINT:
                        Bundle messageBundle2 = task.getTask().getBundle();
                        if (messageBundle2 != null) {
                            String msg2 = messageBundle2.getString("GameMSG1");
                            // Only a non-empty GameMSG1 is reported, as a "gamelog" custom event
                            // with that string as its value.
                            if (StringUtil.isNotEmptyString(msg2)) {
                                ProgressReport.reportCustomEvent(context, "gamelog",
                                        messageBundle2.getString("GameMSG1"));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Re-reads and re-splits the resource on each call; no result is cached, and the return may be
     * null.
     */
    private String[] getLogoUrls() {
        return readLogoChunks();
    }

    /**
     * Posts a task delayed by 1000 ms that reports the "callback801" event and then broadcasts
     * SDK_INIT_SUCCESS on the ad message bus.
     */
    public void reportInitSuccess() {
        SDKTaskManager.getInstance().postDelayed(new Runnable() {

            @Override
            public void run() {
                ProgressReport.reportCustomEventNewPoint(getContext(ControlMessageHandler.this), "callback801");
                AdMessageBus adEventBus = AdMessageBus.getInstance();
                adEventBus.sendMessage(MessageTranslator.DefiniteMsg.SDK_INIT_SUCCESS
                        .getMessageID());
            }
        }, 1000);
    }

    @Override
    public String getCallbackInfo(ProtocolMessage message) {
        // The age-grade icon id always answers "1,0,0", before the recommendation, handling or
        // cache checks run.
        if (message.getMessageId().equalsIgnoreCase(MessageTranslator.DefiniteMsg.VISIBLE_GAME_AGE_GRADE_ICON.getMessageID())) {
            return "1,0,0";
        }
        // getRecommendInfo returns null except for the recommendation message, so any non-empty
        // result short-circuits the remaining checks.
        String recommendInfo = getRecommendInfo(this.context, message);
        if (StringUtil.isNotEmptyString(recommendInfo)) {
            return recommendInfo;
        }
        if (!isHandledMessage(message)) {
            return "";
        }
        String msgId = message.getMessageId();
        IBaseMessageEntry baseMessageEntry = null;
        if (GlobalEntryHolder.getInstance().getResponseCache() != null) {
            baseMessageEntry = GlobalEntryHolder.getInstance().getResponseCache()
                    .getMessageEntry(msgId);
        }
        // Mirrors the decision in isHandledMessage. A cached GameSetEntry supplies its own
        // callbackInfo, and a missing entry with a retryable code gives "0,0,0". Otherwise only
        // GET_APP_COMPANY_ID yields JSON, and every other handled id returns an empty string.
        if (baseMessageEntry instanceof GameSetEntry) {
            return baseMessageEntry.callbackInfo();
        } else if (baseMessageEntry == null
                && isRetryableCode(message.getCode())) {
            return "0,0,0";
        }
        if (MessageTranslator.isDefiniteMsg(msgId)) {
            MessageTranslator.DefiniteMsg msg = MessageTranslator
                    .toDefiniteMsg(msgId);
            if (MessageTranslator.DefiniteMsg.GET_APP_COMPANY_ID == msg) {
                return buildGameInfoJson();
            }
        }
        return "";
    }

    /**
     * Builds the about text on the UI thread from the app name and company name. A service-phone
     * line is added unless the companyID meta value equals "9489".
     */
    private void showAboutDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                StringBuilder buffer = new StringBuilder();
                buffer.append("游戏名称:")
                        .append(AppUtil.getAppName(activity
                                .getApplicationContext())).append("\n");
                buffer.append("公司名称:")
                        .append(CompanyInfo
                                .resolve(Constants.COMPANY_NAME))
                        .append("\n");
                String companyID = AppUtil.getMetaValue(activity
                        .getApplicationContext(), "companyID");
                if (!companyID.equalsIgnoreCase("9489")) {
                    buffer.append("客服电话:4000000000");
                }
                new DialogUtil.Builder()
                        .setCallback(new RatingCallback() {

                            @Override
                            public void onResult(String result) {
                                // The dialog's result string is forwarded as the policy type to
                                // showPolicyToast, which opens DialogUtil.showPolicy.
                                super.onResult(result);
                                showPolicyToast(ControlMessageHandler.this,
                                        result);
                            }

                        }).setTitle("关于")
                        .setMessage(buffer.toString())
                        .create(ContextManager
                                .getInstance().getGameActivity()).show();
            }

        });
    }

    /**
     * Always targets the current game activity from ContextManager rather than the stored context.
     */
    private void showToast(String urlType) {
        DialogUtil.showPolicy(ContextManager.getInstance()
                .getGameActivity(), urlType);
    }

    private String buildGameInfoJson() {
        // Keys and values are paired by position, ten of each, so adding or reordering a field
        // must change both arrays at the same index.
        JSONObject gameInfoObj = JsonUtil.buildObject(
                new String[]{"CPID", "APPID", "GAMENAME", "ZZQR",
                        "RZDJNum", "CBDW", "SPWH", "CBWH", "AGEURL",
                        "LOGOURL",}, new String[]{
                        AppUtil.getMetaValue(context, "companyID"),
                        AppUtil.getMetaValue(context, "appID"),
                        AppUtil.getAppName(context),
                        Constants.COPYRIGHT,
                        Constants.REGISTRATION,
                        Constants.PUBLISHER, Constants.APPROVE,
                        Constants.PUBLICATION,
                        ErrorMessageUtil.getAgeUrl(context), Constants.LOGO_URL});
        // If buildObject yields null, callers receive an empty string instead.
        if (gameInfoObj != null)
            return gameInfoObj.toString();
        return "";
    }

    /**
     * Returns the whole string as one piece when it fits in len. For a 4500-character string with
     * len 2000, size is (4500+1999)/2000 = 3, giving pieces [0,2000), [2000,4000) and [4000,4500).
     */
    private String[] splitString(String string, int len) {
        if (string.length() <= len) {
            return new String[]{string};
        }
        if (string == null || string.equals("")) {
            return null;
        }
        if (len <= 0) {
            return null;
        }
        // Ceiling division, so a trailing partial piece gets its own slot.
        int size = (string.length() + len - 1) / len;
        String[] strs = new String[size];

        for (int i = 0; i < size; i++) {
            // Every piece except the last is exactly len characters; the last takes the remainder.
            if (i < (size - 1)) {
                strs[i] = string.substring(i * len, (i + 1) * len);
            } else {
                strs[i] = string.substring(i * len);
            }

        }

        return strs;
    }

    /**
     * Reads UTF-8 text line by line and appends "\n" after each line. Any "\r\n" endings come out
     * as "\n", and non-empty output always ends in a newline. On an IOException the error is
     * printed and the text read so far is returned.
     */
    private String readStream(InputStream is) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader streamReader = new BufferedReader(isr);
        StringBuffer responseStrBuilder = new StringBuffer("");
        String inputStr = "";
        try {
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
                responseStrBuilder.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseStrBuilder.toString();
    }

    /**
     * Answers only when AppUtil.isCompany matches "9606" and the id is MORE_RECOMMEND_GAME. It
     * returns "0,0,0" if asset property "sg" is "true" or third-party login equals 1, and "1,0,0"
     * otherwise. Every other case returns null.
     */
    public static String getRecommendInfo(Context context,
                                          ProtocolMessage message) {
        if (AppUtil.isCompany(context, "9606")
                && message.getMessageId().equalsIgnoreCase(MessageTranslator.DefiniteMsg.MORE_RECOMMEND_GAME.getMessageID())) {
            AssetProperties properties = AssetProperties
                    .getDefault();
            if (properties != null) {
                String switchGame = properties
                        .getValue("sg");
                if ("true".equals(switchGame)) {
                    return "0,0,0";
                }
            }
            if (GlobalEntryHolder.getInstance().useThirdLogin() == 1) {
                return "0,0,0";
            }
            return "1,0,0";
        }
        return null;
    }

    /**
     * Accepts 100, 300 through 400 inclusive, 902 and 904. For example, 300 and 400 pass while 299
     * and 401 do not.
     */
    private boolean isRetryableCode(int errorCode) {
        return (errorCode >= 300 && errorCode <= 400) || errorCode == 100
                || errorCode == 902 || errorCode == 904;
    }

}
