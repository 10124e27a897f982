/*
 * Static helpers shared across the app for preferences, small UI effects, sound, screenshots,
 * sharing and ads. Every preference helper reads or writes the default SharedPreferences file, and
 * other helpers build on those keys. playSound checks a sound key before playing. setupSplashAd
 * keeps a launch counter that decides when an interstitial is requested. A screenshot flows from
 * takeScreenShot to saveBitmap, which writes a PNG to external storage and recycles the bitmap.
 * The returned File can then be turned into a Uri for shareData.
 */
package net.talroren.chipsopofak;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Locale;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * The stored launch counter must exceed this value: with 2, an ad is requested on the third
     * setupSplashAd call after a reset.
     */
    private static final int MAX_SHOW_ADS = 2;
    /**
     * Held statically so the AdListener can call show on the same instance once loading finishes;
     * each qualifying setupSplashAd call replaces it.
     */
    private static InterstitialAd mInterstitialAd;
    private static boolean isAdShown = false;

    /**
     * try-with-resources closes the asset stream whether or not decoding succeeds; a missing asset
     * or decode failure is only logged and the ImageView keeps its current drawable.
     */
    public static void loadImageFromAsset(Context context, ImageView iv, String fileName) {
        try (InputStream iStream = context.getAssets().open(fileName)) {
            Drawable drawable = Drawable.createFromStream(iStream, null);
            iv.setImageDrawable(drawable);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public static void savePreferences(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString(key, value);
        // commit writes synchronously on the calling thread and its boolean result is discarded,
        // unlike clearValueFromShared, which uses the asynchronous apply.
        mEditor.commit();
    }

    public static void savePreferencesInt(Context context, String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public static String loadPreferences(Context context, String param) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields an empty string; playSound plays only when it gets that empty
        // result, so a key never written leaves sound on.
        return sp.getString(param, "");
    }

    public static int loadPreferencesInt(Context context, String param) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields 0, so the splash-ad counter starts from zero on a fresh install or
        // after removal.
        return sp.getInt(param, 0);
    }

    public static void clearValueFromShared(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void showSnackBar(View myView, int messageId, Context context) {
        //----- set custom font for snack bar
        Typeface type = Typeface.createFromAsset(context.getAssets(), "Lalezar-Regular.ttf");
        Snackbar snackbar = Snackbar.make(myView, messageId, Snackbar.LENGTH_SHORT)
                .setActionTextColor(context.getResources().getColor(R.color.colorWhite));
        //----- setting snack-bar view
        View snackView = snackbar.getView();
        snackView.setBackgroundColor(context.getResources().getColor(R.color.colorBlack));
        //----- wrapping snack-bar view to textview for setting font-type
        TextView tv = (TextView) snackView.findViewById(android.support.design.R.id.snackbar_text);
        tv.setTypeface(type);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.snack_bar_text_size));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        // setTextAlignment exists only from API 17; on older devices the horizontal gravity set
        // above is what centres the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        snackbar.show();
    }

    /**
     * Adds 621 to the given year, subtracts the result from 1997 and picks an animal from the
     * remainder mod 12. Example: 1376 gives 1997, difference 0, cow; 1377 gives 1998, difference
     * -1, tiger; 1388 gives 2009, difference -12, remainder 0, cow again.
     */
    public static String getPetOfYear(int year) {
        int reference = 1997;
        int referenceYear = 621 + year;
        int diffYears = reference - referenceYear;
        // Java's remainder keeps the sign of the dividend, so the result lies in -11..11. That is
        // why each animal is matched by two values 12 apart, and every value in that range has a
        // branch below.
        int petIndex = diffYears % 12;
        String petOfYear = " ";
        if (petIndex == 1 || petIndex == -11) {
            petOfYear = "موش"; // rat
        } else if (petIndex == 0) {
            petOfYear = "گاو"; // cow
        } else if (petIndex == 11 || petIndex == -1) {
            petOfYear = "ببر"; //tiger
        } else if (petIndex == 10 || petIndex == -2) {
            petOfYear = "خرگوش"; //rabbit
        } else if (petIndex == 9 || petIndex == -3) {
            petOfYear = "اژدها"; //dragon
        } else if (petIndex == 8 || petIndex == -4) {
            petOfYear = "مار"; //snake
        } else if (petIndex == 7 || petIndex == -5) {
            petOfYear = "اسب"; //horse
        } else if (petIndex == 6 || petIndex == -6) {
            petOfYear = "بز"; //goat
        } else if (petIndex == 5 || petIndex == -7) {
            petOfYear = "میمون"; //monkey
        } else if (petIndex == 4 || petIndex == -8) {
            petOfYear = "خروس"; // rooster
        } else if (petIndex == 3 || petIndex == -9) {
            petOfYear = "سگ"; // dog
        } else if (petIndex == 2 || petIndex == -10) {
            petOfYear = "خوک"; // pig
        }
        return petOfYear;
    }

    public static void fadeInAnimation(View view, long duration) {
        try {
            AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            // AccelerateInterpolator starts the change slowly and speeds up toward the end.
            // Without setFillAfter the final alpha is not kept, so the view shows at full opacity
            // once the animation ends.
            fadeInAnimation.setInterpolator(new AccelerateInterpolator());
            fadeInAnimation.setDuration(duration);
            view.startAnimation(fadeInAnimation);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public static void fadeOutAnimation(View view, long duration) {
        try {
            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
            fadeOutAnimation.setDuration(duration);
            // The view's visibility is untouched, so after this fade-out ends the view reappears
            // unless the caller hides it.
            view.startAnimation(fadeOutAnimation);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * If the private field is absent or access is refused, the exception is logged and the picker
     * keeps its default divider.
     */
    public static void changeDividerColor(NumberPicker picker, int color) {
        try {
            // the divider drawable is private, so it is replaced via reflection
            Field pf = NumberPicker.class.getDeclaredField("mSelectionDivider");
            pf.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            pf.set(picker, colorDrawable);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Enlarges the first case-insensitive occurrence of textToChange inside completeText; the size
     * is in dip because the span's second argument is true. Example: "Hello World", "world", 20
     * matches at index 6, so characters 6 to 11 of the original text get size 20.
     */
    public static SpannableStringBuilder setSectionOfTextSize(String completeText, String textToChange, int textSize) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Empty or whitespace-only search text returns the full text unstyled instead of matching
        // at index 0.
        if (textToChange.length() <= 0 || textToChange.trim().equals("")) {
            sb.append(completeText);
            return sb;
        }
        String nComplete = completeText.toLowerCase(Locale.US);
        String nTextToChange = textToChange.toLowerCase(Locale.US);

        int sectionStartIndex = nComplete.indexOf(nTextToChange);
        int sectionEndIndex = sectionStartIndex + nTextToChange.length();
        // indexOf returns -1 when there is no match, and the text is then returned without any
        // span.
        if (sectionStartIndex < 0 || sectionEndIndex < 0) {
            sb.append(completeText);
            return sb;
        }
        if (sectionStartIndex >= 0 && sectionEndIndex >= 0) {
            sb.append(completeText);
            sb.setSpan(new AbsoluteSizeSpan(textSize, true), sectionStartIndex, sectionEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. Otherwise the exception is caught and logged and nothing
     * plays. Playback is posted 100 ms after getSoundInstance returns.
     */
    private static void loadAndPlaySound(final Context context, final int idSound) {
        try {
            DataStore.mSoundManager.getSoundInstance(context);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DataStore.mSoundManager.playSound(context, idSound);
                }
            }, 100);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * A null context is ignored. Any non-empty value stored under IS_SOUND_PLAYING silences all
     * sounds played through this method.
     */
    public static void playSound(Context context, int soundIdRes) {
        if (context == null) {
            return;
        }
        String statSound = loadPreferences(context, SharedKeys.IS_SOUND_PLAYING);
        if (statSound.isEmpty()) {
            loadAndPlaySound(context, soundIdRes);
        }
    }

    /**
     * Matches on the fully qualified class name of each running service reported by
     * ActivityManager; the first match returns true.
     */
    public static boolean isMyServiceRunning(Context mContext, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * RGB_565 stores 16 bits per pixel and drops transparency. A view not yet laid out has zero
     * width or height, so createBitmap throws; the exception is caught and null is returned.
     */
    public static Bitmap takeScreenShot(View v) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Writes into a folder named after the app under the external storage root. The .nomedia file
     * there keeps media scanners from indexing it. Returns null if a failure happens before the
     * File is created, and otherwise returns that File even if writing later failed.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName, Context context) {
        File file = null;
        try {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name);
            File dir = new File(rootPath);
            if (!dir.exists()) dir.mkdirs();
            File nomedia = new File(dir, ".nomedia");
            if (!nomedia.exists()) nomedia.createNewFile();
            file = new File(dir, fileName);
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 50 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
            fOut.flush();
            fOut.close();
            // The caller's bitmap is recycled here and must not be drawn or reused after this
            // call.
            bitmap.recycle();
            System.gc();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return file;
    }

    /**
     * Decodes in two passes: the first only fills outWidth and outHeight without allocating
     * pixels, and the second decodes at the computed sample size.
     */
    private static Bitmap getScaledBitmap(File photo, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
    }

    /**
     * Scales by the shorter side of the image. Example: 4000x3000 against 1000x1000 gives
     * round(3000/1000) = 3. The result can be 0, as for 2000x100 against 1000x1000 with
     * round(0.1); BitmapFactory treats any value below 1 as 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height <= reqHeight && width <= reqWidth)
            inSampleSize = 1;
        else if (width > height) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        } else {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        Log.e("CCC", "sizee: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * The shared text is msg, a newline, share_info, a newline, then app_link followed by the
     * package name. The uri is attached as an image stream with temporary read permission and
     * offered through a chooser with an empty title.
     */
    public static void shareData(Uri uri, Context context, String msg) {
        String detail = context.getResources().getString(R.string.share_info);
        String appLink = context.getResources().getString(R.string.app_link) + context.getPackageName();
        String shareContent = detail + "\n" + appLink;
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, msg + "\n" + shareContent);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so callers pass an Activity.
        context.startActivity(Intent.createChooser(share, ""));
    }

    /**
     * Divides by the display density; for example, 300 px at density 2.0 gives 150 dp.
     */
    public static float convertPxToDp(Context context, float widthPx) {
        float mDensity = context.getResources().getDisplayMetrics().density;
        return (widthPx / mDensity);
    }

    /**
     * Increments and saves the launch counter on every call. From 0, the first two calls store 1
     * and 2 with no ad, and the third stores 3 and requests one. The ad is shown as soon as it
     * loads, and closing it resets the counter to 0. If it never loads or is never closed, the
     * counter keeps rising and every later call requests again.
     */
    public static void setupSplashAd(final Context context) {
        int numTimeShowAds = loadPreferencesInt(context, SharedKeys.SHOW_SPLASH_ADS);
        Log.e(TAG, "showCount: " + numTimeShowAds);
        //----- show ad once the launch count exceeds MAX_SHOW_ADS
        int showValue = numTimeShowAds + 1;
        savePreferencesInt(context, SharedKeys.SHOW_SPLASH_ADS, showValue);
        if (showValue > MAX_SHOW_ADS) {
            Bundle extras = new Bundle();
            // The content-rating cap travels to AdMob as a network-extras bundle attached to the
            // request.
            extras.putString("max_ad_content_rating", context.getResources().getString(R.string.content_rating));
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_fullscreen_banner));
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Utils.savePreferencesInt(context, SharedKeys.SHOW_SPLASH_ADS, 0);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }
            });
        }
    }

    /**
     * Only the write permission is checked, but both storage permissions are requested with
     * request code 1. The outcome arrives in the activity's onRequestPermissionsResult, and on
     * that path nothing is saved here. SHARE_PERMISSION is stored only when write access is
     * already granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
        } else {
            savePreferences(activity, SharedKeys.SHARE_PERMISSION, Statistics.TRUE);
        }
    }

    public static boolean hasNavigationBar(final Resources resources) {
        // Looks up a framework boolean by name; getIdentifier returns 0 when it does not exist,
        // which makes this return false.
        final int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return (id > 0 && resources.getBoolean(id));
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
