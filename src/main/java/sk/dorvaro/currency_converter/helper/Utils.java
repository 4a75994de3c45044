/*
 * Static helpers for an Android currency converter: resource lookups, package and version queries,
 * intents that open links, share text or start email, analytics events, zlib decompression of
 * strings, view-tree walking, and dialogs and snackbars. The only shared mutable state is the two
 * static currency maps. Each is filled from a string array on its first lookup and reused for the
 * rest of the process. The rate and poll prompts read and write timestamps and never-ask flags
 * through Prefs. Their buttons call back into openUrl, which turns a failed launch into a toast.
 * The purchase dialogs hand off to PurchaseActivity.
 */
package sk.dorvaro.currency_converter.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.InflaterInputStream;

import sk.dorvaro.currency_converter.PurchaseActivity;
import sk.dorvaro.currency_converter.R;

public class Utils {
    public static final String share = "share";
    public static final String rate = "rate";
    public static final String facebook = "facebook";
    public static final String moreApps = "more_apps";
    public static final String email = "email";

    public static final String calculator = "calculator";

    public static final String disableUpdate = "disable_update";
    public static final String setCurrencySourceWizard = "set_currency_source_wizard";
    public static final String setUseSecondarySourceWizard = "set_use_secondary_source_wizard";
    public static final String showCharts = "show_charts";

    public static final String priceScanner = "price_scanner";
    public static final String showCurrencies = "show_currencies";
    public static final String showSettings = "show_settings";
    public static final String showYoutube = "show_youtube";
    public static final String inappScreen = "inapp_screen";

    public static final String widgetAdded = "widget_added";
    public static final String widgetRemoved = "widget_removed";

    /**
     * Lazy cache for getCurrencyName, keyed by the part before the first '|' in each entry of
     * R.array.f (for example "currency_usd"). It is built once, with whichever context comes
     * first, and never refreshed.
     */
    private static HashMap<String, String> currencyNames;
    /**
     * Lazy cache for getCurrencyNote, filled from R.array.g in the same way and kept for the
     * process lifetime.
     */
    private static HashMap<String, String> currencyNotes;

    private static final int retryLimit = 5;
    private static final int countdownLimit = 7;

    /**
     * Holds only static members; the private constructor blocks instantiation.
     */
    private Utils() {}

    /**
     * Every array item is followed by a newline, plus a blank line when enableBetween is set. For
     * ["a","b"] with true the result is "a\n\nb\n\n". An empty array gives "".
     */
    public static String getJoinedTextArray(Context context, int id, boolean enableBetween) {
        CharSequence[] strings = context.getResources().getTextArray(id);
        String result = "";
        for (int i = 0; i < strings.length; i++) {
            result += strings[i].toString() + "\n";
            if (enableBetween) {
                result += "\n";
            }
        }
        return result;
    }

    public static void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as an
        // application or widget context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }
        catch (Exception e) {
            Toast.makeText(context, R.string.D1, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openWebsite(Context context) {
        // Unlike openUrl, this neither adds NEW_TASK nor catches a failed launch, so the caller
        // must pass an activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.I5)));
        context.startActivity(intent);
    }

    public static String getCurrencyName(Context context, String code) {
        // The cache is filled on the first call only. Every entry must contain '|', or split[1]
        // throws. The limit of 2 keeps any later '|' inside the value.
        if (currencyNames == null) {
            currencyNames = new HashMap<>();
            String[] names = context.getResources().getStringArray(R.array.f);
            for (String name : names) {
                String[] split = name.split("\\|", 2);
                currencyNames.put(split[0], split[1]);
            }
        }
        // The code is lowercased and prefixed to match the stored keys, so "EUR" and "eur" both
        // look up "currency_eur". The code must not be null. An unknown code yields "" rather than
        // null.
        String res = "currency_" + code.toLowerCase();
        String name = currencyNames.get(res);
        if (name == null) {
            return "";
        }
        return name;
    }

    public static String getCurrencyNote(Context context, String code) {
        // Built lazily like the name cache but from its own array, so a currency may have a name
        // without a note.
        if (currencyNotes == null) {
            currencyNotes = new HashMap<>();
            String[] notes = context.getResources().getStringArray(R.array.g);
            for (String note : notes) {
                String[] split = note.split("\\|", 2);
                currencyNotes.put(split[0], split[1]);
            }
        }
        String res = "currency_" + code.toLowerCase();
        String note = currencyNotes.get(res);
        // A found note comes back bracketed with a trailing space, for example "[x] ", so it can
        // be put straight before other text. With no note the result is "".
        if (note != null) {
            return "[" + note + "] ";
        }
        return "";
    }

    public static String getAppPackageName(Context context) {
        try {
            // The component is built from the context's own class, so its package is the calling
            // context's package. Querying PackageInfo returns that same name once it is confirmed
            // as installed.
            ComponentName comp = new ComponentName(context, context.getClass());
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package lookup fails. Callers that concatenate the result then
            // get the text "null".
            return null;
        }
    }

    public static String getAppTitle(Context context) {
        // Prefixes R.string.G5 to the package name. showRatePrompt passes the result to openUrl as
        // the link to open.
        return context.getString(R.string.G5) + getAppPackageName(context);
    }

    public static String getAppVersion(Context context) {
        try {
            // Same lookup as getAppPackageName, but it returns versionName, or null if the package
            // lookup fails.
            ComponentName comp = new ComponentName(context, context.getClass());
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getFlagResource(Context context, String countryCode) {
        if (countryCode == null || context == null) return R.drawable.S4; // default flag
        // Looks up a drawable named "flag_" plus the lowercased code in this app's package.
        // getIdentifier returns 0 when no such drawable exists.
        int resId = context.getResources().getIdentifier(context.getPackageName() + ":drawable/flag_" + countryCode.toLowerCase(), null, null);
        if (resId == 0) resId = R.drawable.S4; // default flag
        return resId;
    }

    public static int getIdResource(Context context, String id) {
        // -1 is the not-found result for a null argument and also for a missing id, replacing
        // getIdentifier's 0.
        if (id == null || context == null) return -1;
        int resId = context.getResources().getIdentifier(context.getPackageName() + ":id/" + id.toLowerCase(), null, null);
        if (resId == 0) resId = -1;
        return resId;
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density. At density 2.0, 16 dp becomes 32 px. pxToDp below is the
        // inverse.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int resolveThemeColor(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The final true resolves references, so a theme attribute that points at another
        // attribute ends at the resource or value it names.
        if (theme.resolveAttribute(id, typedValue, true)) {
            final int resId = typedValue.resourceId;
            // resourceId 0 means the attribute holds a literal color in data. Otherwise it names a
            // color resource, which ContextCompat reads, so color state lists and night variants
            // are applied.
            return (resId == 0) ? typedValue.data : ContextCompat.getColor(context, resId);
        } else {
            // default color
            return Color.RED;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when there is an active network and it reports a connection. A network that is
        // still connecting counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void sendFirebaseEvent(Context context, String name, String value) {
        try {
            Bundle b = new Bundle();

            // The event always has a content type: a null value is sent as the string "true",
            // which suits flag-like events that carry no value.
            if (value == null) {
                b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "true");
            } else {
                b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value);
            }

            b.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
            // Events go out as SELECT_CONTENT, with the event key as ITEM_NAME. Any exception is
            // logged and not rethrown, so analytics problems never reach callers.
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, b);
        } catch (Exception e) {
            Log.e("converter_of_currencies", "sendFirebaseEvent error", e);
        }
    }

    public static void shareText(Context context, String title, String shareText) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // NEW_DOCUMENT opens the share target in its own document task, not inside this app's
        // task.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.V2)));
    }

    public static String decompress(String input) {
        try {
            // ISO-8859-1 turns each char 0–255 into exactly one byte, so a string carrying raw
            // compressed bytes survives the round trip unchanged.
            byte[] bytes = input.getBytes("ISO-8859-1");
            byte[] buf = new byte[bytes.length + 1];
            System.arraycopy(bytes, 0, buf, 0, bytes.length);
            // The copy is one byte longer than the input, and that final byte is a zero placed
            // after the compressed data.
            buf[bytes.length] = 0;
            ByteArrayInputStream ins = new ByteArrayInputStream(buf);
            // InflaterInputStream with its default Inflater expects zlib-wrapped deflate data.
            InflaterInputStream decompressor = new InflaterInputStream(ins);
            ByteArrayOutputStream outs = new ByteArrayOutputStream(512);
            int b;
            // Reads one byte at a time until the inflater reports end of stream with -1.
            while ((b = decompressor.read()) != -1) {
                outs.write((byte)(b&0xff));
            }
            outs.close();

            // Decodes the inflated bytes with the platform default charset.
            return outs.toString();
        } catch (Exception e) {
        }
        // Reached only through the empty catch. Any failure, including malformed compressed data
        // or a null input, returns null instead of throwing.
        return null;
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only success matters here. GET_ACTIVITIES asks for extra detail that is never read,
            // and a missing package throws NameNotFoundException.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static <S> String joinToString(List<S> list) {
        if (list == null) {
            // A null list gives the marker text "NULL". An empty list gives "".
            return "NULL";
        }
        StringBuilder sb = new StringBuilder();
        // Each element's toString is followed by '\n', so the result always ends in a newline when
        // the list is non-empty.
        for (S s : list) {
            sb.append(s.toString());
            sb.append('\n');
        }
        return sb.toString();
    }

    public static List<View> getAllViews(View view) {
        // A plain view, or a group with no children, is a leaf and gives a one-element list.
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            List<View> single = new ArrayList<>();
            single.add(view);
            return single;
        }
        // Pre-order, depth-first: the group comes first, then each child subtree in index order. A
        // group G with leaf A and group B holding C gives [G, A, B, C].
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(getAllViews(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    public static String getLocalizedValue(Context context, int mapKeys, int mapValues, String value, boolean removeNote) {
        // keys and the array at mapValues are parallel: the value at the matching key's index is
        // returned, so mapValues must be at least as long as keys.
        String[] keys = context.getResources().getStringArray(mapKeys);
        String localized = "";
        for (int i = 0; i < keys.length; i++) {
            // The loop does not stop at a match, so with duplicate keys the last one wins.
            // String.valueOf turns a null value into the text "null". No match leaves "".
            if (keys[i].equals(String.valueOf(value))) {
                localized = context.getResources().getStringArray(mapValues)[i];
            }
        }
        if (removeNote && localized != null && localized.contains("[")) {
            // Cuts at the first '[' and keeps any space before it, so "Euro [x]" becomes "Euro ".
            // Text without '[' is returned whole.
            localized = localized.substring(0, localized.indexOf("["));
        }
        return localized;
    }

    public static String getTitleWith(Context context, String extra) {
        // Same G5 prefix as getAppTitle, with caller-supplied text in place of the package name.
        return context.getString(R.string.G5) + extra;
    }

    public static void showMessage(Activity activity, int titleId, int messageId) {
        // All four message helpers resolve their string ids on the caller's thread and then
        // delegate to showDialog.
        showDialog(activity, activity.getString(titleId), activity.getString(messageId), false);
    }

    public static void showMessageWithFlag(Activity activity, int titleId, int messageId, boolean finish) {
        showDialog(activity, activity.getString(titleId), activity.getString(messageId), finish);
    }

    public static void showMessageText(Activity activity, int titleId, String message) {
        showDialog(activity, activity.getString(titleId), message, false);
    }

    public static void showOkDialog(final Activity activity, int titleId, String message, boolean finish) {
        // Logged at error level under the CurrencyIAP tag whenever this runs.
        Log.e("CurrencyIAP", "showOKDialog");
        showDialog(activity, activity.getString(titleId), message, finish);
    }

    public static void showDialog(final Activity activity, final String title, final String message, final boolean finishOnDismiss) {
        // Posting to the UI thread lets callers, such as purchase callbacks, use this from
        // background threads. The dialog is built when the posted task runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            dialog.dismiss();
                                            // When finishOnDismiss is set, pressing OK also closes
                                            // the host activity. Cancelling with back or an
                                            // outside touch does not, because only the button
                                            // listener calls finish.
                                            if (finishOnDismiss) {
                                                activity.finish();
                                            }
                                        }
                                    })
                            .create().show();
            }
        });
    }


    /**
     * Checks run in order: the stored never-ask flag, then the package name, then a one-week gap
     * since the last "later" answer. The context must be able to show a dialog.
     */
    public static void showRatePrompt(final Context context) {
        // don't ask again
        if (Prefs.isRateNeverAsk(context)) {
            return;
        }

        // never ask in the full version
        String packageName = Utils.getAppPackageName(context);
        if ("sk.example.currency_converter.full".equals(packageName)) {
            return;
        }

        long lastAsked = Prefs.getRateLastAsked(context);
        // Any earlier time, such as a stored 0, passes this check.
        if (System.currentTimeMillis() - lastAsked > DateUtils.WEEK_IN_MILLIS) {
            // ask next time after 7 days, show prompt
            new AlertDialog.Builder(context)
                        .setTitle(R.string.R4)
                        .setMessage(R.string.P4)
                        .setPositiveButton(R.string.Q4, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Rating opens the getAppTitle link through openUrl and then stops
                                // all future prompts.
                                Utils.openUrl(context, Utils.getAppTitle(context));
                                Prefs.setRateNeverAsk(context);
                            }
                        })
                        .setNeutralButton(R.string.N4, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // This button only sets never-ask, so the prompt is gone for good
                                // without opening anything.
                                Prefs.setRateNeverAsk(context);
                            }
                        })
                        .setNegativeButton(R.string.O4, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Only this button stores the current time, which restarts the
                                    // one-week wait. The dialog cannot be cancelled, so one of the
                                    // three buttons must be pressed.
                                    Prefs.setRateLastAsked(context);
                                }
                            })
                        .setCancelable(false)
                        .create().show();
        }
    }

    public static void showSnackbar(Activity activity, String text) {
        // The snackbar is anchored to the activity's content root. It gets the R.color.Oa
        // background and white text from the Material snackbar_text view. The two full-version
        // snackbars below repeat this styling with other texts.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);

        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.Oa));

        TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(activity, android.R.color.white));

        snackbar.show();
    }

    public static void showPollPrompt(final Context context) {
        if (Prefs.isVoteAndroidCodeNeverAsk(context)) {
            return;
        }

        // do not show anymore after 31.12.2017 23:59
        Date today = new Date();
        // Calendar.getInstance starts from the current time, so seconds and milliseconds keep
        // their current values. Only year, month, day, hour and minute are overwritten to build
        // the cutoff.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 2017);
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.DAY_OF_MONTH, 31);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        // After the cutoff the method returns before any dialog or preference change.
        if (today.after(c.getTime())) {
            return;
        }

        String lang = Locale.getDefault().getLanguage();
        // show just for Slovak and Czech
        if (!"sk".equals(lang.toLowerCase()) && !"cs".equals(lang.toLowerCase())) {
            // Other languages set never-ask permanently, so later calls stop at the first check
            // and skip the date work.
            Prefs.setVoteAndroidCodeNeverAsk(context);
            return;
        }
        long lastAsked = Prefs.getVoteAndroidCodeLastAsked(context);
        // 432000000 ms is 5 × 86,400,000 ms, five days since the last "later" answer. A stored 0
        // also passes.
        if (System.currentTimeMillis() - lastAsked > 432000000) {
            // ask next time after 5 days
            new AlertDialog.Builder(context)
                        .setIcon(R.drawable.Y8)
                        .setTitle(R.string.Q5)
                        .setMessage(R.string.P5)
                        .setPositiveButton(R.string.Q4, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Utils.openUrl(context, "http://androidcode.mojandroid.sk/hlasovanie/");
                                // The buttons match showRatePrompt: opening the page or choosing
                                // the neutral button stops future polls, and only the negative
                                // button restarts the five-day wait.
                                Prefs.setVoteAndroidCodeNeverAsk(context);
                            }
                        })
                        .setNeutralButton(R.string.N4, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Prefs.setVoteAndroidCodeNeverAsk(context);
                            }
                        })
                        .setNegativeButton(R.string.O4, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    Prefs.setVoteAndroidCodeLastAsked(context);
                                }
                            })
                        .setCancelable(false)
                        .create().show();

        }
    }

    public static void showConfirmDialog(final Context context, String title, String message, final String url) {
        // Yes hands the URL to openUrl, so a link that cannot be opened ends in a toast instead of
        // an exception. No just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Utils.openUrl(context, url);
                    }
                })
                .create().show();
    }

    public static void sendFeedbackEmail(Context context) {
        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps. The recipient
        // comes from R.string.Z0.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getResources().getString(R.string.Z0) });
        // The subject is R.string.H plus the version. If the version lookup fails, the text "null"
        // is appended.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.H) + " " + getAppVersion(context));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.M2)));
    }

    public static void showRewardedAdDialog(final Activity activity, final OnShowRewardedAdListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.E1)
                .setMessage(R.string.Y4)
                .setPositiveButton(R.string.G2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The positive button opens PurchaseActivity and finishes the calling
                        // activity, so returning does not land on that activity again.
                        Intent intent = new Intent(activity, PurchaseActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNeutralButton(R.string.c5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The neutral button is the only path that reports back, and only when a
                        // listener was given. Cancel, back or an outside touch only close the
                        // dialog.
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    public static void showPurchaseDialogById(Context context, int titleId, int id) {
        String message = context.getString(id);
        // Resolves the message id on the caller's thread, then delegates.
        showPurchaseDialog(context, titleId, message);
    }

    public static void showPurchaseDialog(final Context context, int titleId, String message) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(titleId))
                .setMessage(message)
                .setPositiveButton(R.string.E1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Unlike showRewardedAdDialog, this starts PurchaseActivity without
                        // finishing anything, so the caller stays on the back stack. It uses the
                        // plain context, with no NEW_TASK flag.
                        Intent intent = new Intent(context, PurchaseActivity.class);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public static void showFullVersionOnlySnackbar(Activity activity) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.J1), Snackbar.LENGTH_SHORT);

        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.Oa));

        TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(activity, android.R.color.white));

        snackbar.show();
    }

    public static void showUnlockedInFullVersionSnackbar(Activity activity) {
        // Uses LENGTH_LONG, unlike the other two snackbar helpers, with the same Y4 text as the
        // rewarded-ad dialog message.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.Y4), Snackbar.LENGTH_LONG);

        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.Oa));

        TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(activity, android.R.color.white));

        snackbar.show();
    }
}
