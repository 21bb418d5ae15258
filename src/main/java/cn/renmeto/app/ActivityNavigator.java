/*
 * Starts another activity, either from a target class or from a caller-built Intent, and sets the
 * transition animations. Every start variant funnels into launch, launchIntent or
 * launchWithIntent. These copy extras, optionally replace the intent flags, choose between a plain
 * start and a start for result, apply the animations and optionally finish the caller. Two values
 * act as sentinels: flags of -1 leaves the flags untouched, and a negative request code means no
 * result is expected. Forward starts default to in_from_right/out_to_left, while finishing and
 * reverse starts default to in_from_left/out_to_right.
 */
package cn.renmeto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mirelio.home.R;

public class ActivityNavigator {
    public static void start(Activity activity, Class<?> clazz) {
        // Default forward start: no extras, no result, flags left as created, caller stays open.
        launch(activity, clazz, null, -1, -1, R.anim.in_from_right, R.anim.out_to_left, false);
    }

    public static void startIntent(Intent intent, Activity activity) {
        // Goes through launchWithIntent, while startIntentWithAnim goes through launchIntent; both
        // perform the same steps on the given intent.
        launchWithIntent(intent, activity, null, -1, -1, R.anim.in_from_right, R.anim.out_to_left, false);
    }

    public static void startWithAnim(Activity activity, Class<?> clazz, int inAnim, int outAnim) {
        launch(activity, clazz, null, -1, -1, inAnim, outAnim, false);
    }

    public static void startIntentWithAnim(Intent intent, Activity activity, int inAnim, int outAnim) {
        launchIntent(intent, activity, null, -1, -1, inAnim, outAnim, false);
    }

    public static void startForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        launch(activity, clazz, bundle, requestCode, -1, R.anim.in_from_right, R.anim.out_to_left, false);
    }

    public static void startWithExtras(Activity activity, Class<?> clazz, Bundle bundle) {
        launch(activity, clazz, bundle, -1, -1, R.anim.in_from_right, R.anim.out_to_left, false);
    }

    public static void startWithFlagsAnim(Activity activity, Class<?> clazz, int flags, int inAnim, int outAnim) {
        // Flags go through setFlags, so they replace rather than add to any flags on the new
        // intent.
        launch(activity, clazz, null, -1, flags, inAnim, outAnim, false);
    }

    public static void startForResultAnim(Activity activity, Class<?> clazz, Bundle bundle, int requestCode, int inAnim, int outAnim) {
        launch(activity, clazz, bundle, requestCode, -1, inAnim, outAnim, false);
    }

    /**
     * Despite the name, fin is passed as false, so the calling activity stays open.
     */
    public static void startForResultAnimExit(Activity activity, Class<?> clazz, Bundle bundle, int requestCode, int flags, int inAnim, int outAnim) {
        launch(activity, clazz, bundle, requestCode, flags, inAnim, outAnim, false);
    }

    public static void startThenFinish(Activity activity, Class<?> clazz, boolean fin) {
        launch(activity, clazz, null, -1, -1, R.anim.in_from_right, R.anim.out_to_left, fin);
    }

    /**
     * Passes -1 for flags, so only the animations and the finish choice differ from
     * startThenFinish.
     */
    public static void startWithFlagsFinish(Activity activity, Class<?> clazz, int inAnim, int outAnim, boolean fin) {
        launch(activity, clazz, null, -1, -1, inAnim, outAnim, fin);
    }

    public static void startForResultThenFinish(Activity activity, Class<?> clazz, Bundle bundle, int requestCode, boolean fin) {
        launch(activity, clazz, bundle, requestCode, -1, R.anim.in_from_right, R.anim.out_to_left, fin);
    }

    public static void startWithFlagsAnimFinish(Activity activity, Class<?> clazz, int flags, int inAnim, int outAnim, boolean fin) {
        launch(activity, clazz, null, -1, flags, inAnim, outAnim, fin);
    }

    public static void startForResultAnimFinish(Activity activity, Class<?> clazz, Bundle bundle, int requestCode, int inAnim, int outAnim, boolean fin) {
        launch(activity, clazz, bundle, requestCode, -1, inAnim, outAnim, fin);
    }

    /**
     * Builds an explicit intent for clazz; extras, flags and request code are skipped when given
     * null, -1 and any negative value respectively.
     */
    public static void launch(Activity activity, Class<?> clazz, Bundle bundle, int requestCode, int flags, int inAnim, int outAnim, boolean fin) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (flags != -1) {
            intent.setFlags(flags);
        }

        // Only negative codes mean no result: -1 calls startActivity, while 0 still goes to
        // startActivityForResult with code 0.
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

        // Placed right after the start call, since it overrides the transition of the activity
        // change just requested.
        activity.overridePendingTransition(inAnim, outAnim);
        if (fin) {
            activity.finish();
        }

    }

    /**
     * Works like launch but on a caller-built intent, which it modifies in place by adding extras
     * and replacing flags.
     */
    public static void launchIntent(Intent intent, Activity activity, Bundle bundle, int requestCode, int flags, int inAnim, int outAnim, boolean fin) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (flags != -1) {
            intent.setFlags(flags);
        }

        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

        activity.overridePendingTransition(inAnim, outAnim);
        if (fin) {
            activity.finish();
        }

    }

    public static void launchWithIntent(Intent intent, Activity activity, Bundle bundle, int requestCode, int flags, int inAnim, int outAnim, boolean fin) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (flags != -1) {
            intent.setFlags(flags);
        }

        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

        activity.overridePendingTransition(inAnim, outAnim);
        if (fin) {
            activity.finish();
        }

    }

    public static void finishWithDefaultAnim(Activity activity) {
        finishWithAnim(activity, R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Calling overridePendingTransition after finish sets the animation for the closing of this
     * activity.
     */
    public static void finishWithAnim(Activity activity, int inAnim, int outAnim) {
        activity.finish();
        activity.overridePendingTransition(inAnim, outAnim);
    }

    public static void setResultAndFinish(Activity activity, int resultCode, Bundle bundle) {
        setResultAndFinishAnim(activity, resultCode, bundle, R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * An Intent is set even when bundle is null, so the receiving side gets an empty data Intent
     * rather than none.
     */
    public static void setResultAndFinishAnim(Activity activity, int resultCode, Bundle bundle, int inAnim, int outAnim) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.setResult(resultCode, intent);
        activity.finish();
        activity.overridePendingTransition(inAnim, outAnim);
    }

    /**
     * Back-style navigation: returns to clazz using the left-entering animations.
     */
    public static void startReverse(Activity activity, Class<?> clazz) {
        startClearTop(activity, clazz, null, R.anim.in_from_left, R.anim.out_to_right);
    }

    public static void startReverseWithExtras(Activity activity, Class<?> clazz, Bundle bundle) {
        startClearTop(activity, clazz, bundle, R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Starts clazz with only FLAG_ACTIVITY_CLEAR_TOP set. When an instance of clazz is already in
     * the task, the activities above it are closed and that instance receives the intent. No
     * request code is used and the caller is not finished explicitly.
     */
    public static void startClearTop(Activity activity, Class<?> clazz, Bundle bundle, int inAnim, int outAnim) {
        Intent intent = new Intent(activity, clazz);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.startActivity(intent);
        activity.overridePendingTransition(inAnim, outAnim);
    }

}
