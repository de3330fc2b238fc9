package app.support2;

/* Left out: the imports of the left-out code below (see README).
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.view.ViewParent;
import checks.CommonUtils;
import compat.ViewCompat;
import config.ConfigHolder;
import config.ConfigProvider;
import flags.ConfigRegistry;
import flags.ConfigSource;
import flags.CopyOnWriteList;
import flags.SerializableList;
import flags.SerializableListWrapper;
import app.concurrent.TextUtils2;
import http.Headers;
import io.card.payment.CardType;
import java.io.Serializable;
import lifecycle.Releasable;
import overlay.ViewConfig;
import parcel.Parcelable2;
import review.BinderInterfaceFactory;
import review.InAppReviewService;
import review.InAppReviewServiceProxy;
import review.InAppReviewServiceStub;
import segments.SparseArrayMap;
import app.support.ShadowDrawable;
import util.StringUtils;
*/
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import app.queue.PollableQueue;
import app.queue.SimpleQueue;
import app.support.ArcPathShape;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import config.ItemFactory;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.ObservableQueueDrain;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.Closeable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KClass;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import utils2.AppUtils;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import announcementtext.AnnouncementTextFragment;
import app.announcements.AnnouncementImageFragment;
import app.survey.Survey;
import choicequestion.ChoiceQuestionFragment;
import models.Announcement;
import models.AnnouncementItem;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import logging.Logger2;
import npsquestion.NpsQuestionFragment;
import org.drarolin.nca.R;
import shared.SharedUtils;
import starrating.StarRatingQuestionFragment;
import survey.thanks.SimpleThanksDialogFragment;
import surveys.SurveyUtils;
import textquestion.TextQuestionFragment;

/**
 * Holds static helpers plus no-op or delegating implementations of the four interfaces. It has no
 * instance fields, so INSTANCE, ALT_INSTANCE and EXTRA_INSTANCE behave the same.
 */
public class AppHelper implements app.bottomsheet.CancelListener {
    public static final AppHelper INSTANCE = new AppHelper();
    public static final int[] circleImageViewStyleable = {R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_border_width, R.attr.civ_circle_background_color, R.attr.ibg_civ_border_color, R.attr.ibg_civ_border_overlay, R.attr.ibg_civ_border_width, R.attr.ibg_civ_fill_color};
    public static final int[] viewOrientationStyleable = {R.attr.view_orientation};
    public static final int[] floatingActionButtonStyleable = {android.R.attr.enabled, R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.borderWidth, R.attr.elevation, R.attr.ensureMinTouchTargetSize, R.attr.fabCustomSize, R.attr.fabSize, R.attr.hideMotionSpec, R.attr.hoveredFocusedTranslationZ, R.attr.instabug_fab_colorDisabled, R.attr.instabug_fab_colorNormal, R.attr.instabug_fab_colorPressed, R.attr.instabug_fab_icon, R.attr.instabug_fab_size, R.attr.instabug_fab_stroke_visible, R.attr.instabug_fab_title, R.attr.maxImageSize, R.attr.pressedTranslationZ, R.attr.rippleColor, R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay, R.attr.showMotionSpec, R.attr.useCompatPadding};
    public static final int[] viewPagerIndicatorStyleable = {R.attr.ibViewPagerActiveColor, R.attr.ibViewPagerActiveDiameter, R.attr.ibViewPagerInactiveColor, R.attr.ibViewPagerInactiveDiameter, R.attr.ibViewPagerInitiallyActive, R.attr.ibViewPagerTransitionDuration};
    public static final int[] viewPagerDotsStyleable = {R.attr.ibViewPagerDotTransitionDuration, R.attr.ibViewPagerNumberOfDots, R.attr.ibViewPagerSelectedDotColor, R.attr.ibViewPagerSelectedDotDiameter, R.attr.ibViewPagerSelectedDotIndex, R.attr.ibViewPagerSpacingBetweenDots, R.attr.ibViewPagerUnselectedDotColor, R.attr.ibViewPagerUnselectedDotDiameter};
    public static final int[] maxHeightStyleable = {R.attr.maxHeightRatio};
    public static final int[] textAppearanceStyleable = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.padding, R.attr.instabug_icon};
    public static final AppHelper ALT_INSTANCE = new AppHelper();
    public static final AppHelper EXTRA_INSTANCE = new AppHelper();
    public static int requestCode;

    /** The screen capture's permission result, which starts a screen recording. */
    public static android.content.Intent launchIntent;
    /**
     * Only the caller that moves the counter off zero delivers the terminal event. Later callers
     * see a nonzero value and do nothing, so onError or onComplete fires at most once through this
     * path.
     */
    public static void drainCompletion(Observer completableObserver, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.getAndIncrement() == 0) {
            Throwable e = ExceptionHelper.terminate(atomicThrowable);
            if (e != null) {
                completableObserver.onError(e);
            } else {
                completableObserver.onComplete();
            }
        }
    }

    /**
     * If the error can't be recorded because the shared slot is already terminated, it goes to the
     * global RxJavaPlugins handler rather than being lost. Otherwise it is delivered only when no
     * emission holds the counter.
     */
    public static void emitError(Observer completableObserver, Throwable th, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (ExceptionHelper.addThrowable(atomicThrowable, th)) {
            if (atomicInteger.getAndIncrement() == 0) {
                completableObserver.onError(ExceptionHelper.terminate(atomicThrowable));
            }
        } else {
            RxJavaPlugins.onError(th);
        }
    }

    /**
     * Emits only when no other emission or terminal event holds the counter; a value arriving
     * while it is nonzero is dropped.
     */
    public static void emitNext(Observer completableObserver, Object obj, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            completableObserver.onNext(obj);
            // A nonzero count after the decrement means a terminal call incremented it during
            // onNext, so this thread delivers that error or completion in its place.
            if (atomicInteger.decrementAndGet() != 0) {
                Throwable e = ExceptionHelper.terminate(atomicThrowable);
                if (e != null) {
                    completableObserver.onError(e);
                } else {
                    completableObserver.onComplete();
                }
            }
        }
    }

    /**
     * Size 0 gives the shared EmptyList and size 1 an immutable singleton. Larger lists come back
     * as the same instance, not a copy.
     */
    public static final <T> List<T> toSafeList(List<T> safeList) {
        switch (safeList.size()) {
            case 0:
                return java.util.Collections.emptyList();
            case 1:
                return singletonListOf(safeList.get(0));
            default:
                return safeList;
        }
    }

    /**
     * Writes f into the background's elevation. Does nothing unless the background is a
     * ShadowDrawable.
     */
    /* Left out: the shadow of material's shape drawable, whose drawable state is private (app.support.ShadowDrawable exists nowhere) (see README).
    public static void setShadowRadius(View view, float f) {
        ShadowDrawable shadowDrawable;
        Drawable background = view.getBackground();
        if (!(background instanceof ShadowDrawable)) {
            background = null;
        }
        if (!(background instanceof ShadowDrawable) || (shadowDrawable = (ShadowDrawable) background) == null) {
            return;
        }
        ShadowDrawable.State state = shadowDrawable.drawableState;
        // Refreshes only on an actual change, so repeated calls with the same value cost nothing.
        if (state.elevation != f) {
            state.elevation = f;
            shadowDrawable.refreshElevation();
        }
    }
    */

    /**
     * Runs only when the drawable's overlay config exists and is enabled; otherwise parent
     * elevation is left untouched.
     */
    /* Left out: the shadow of material's shape drawable, whose drawable state is private (app.support.ShadowDrawable exists nowhere) (see README).
    public static void updateShadowElevation(View view, ShadowDrawable shadowDrawable) {
        boolean z;
        ViewConfig viewConfig = shadowDrawable.drawableState.elevationOverlay;
        if (viewConfig != null) {
            z = viewConfig.enabled;
        } else {
            z = false;
        }
        if (z) {
            float f = 0.0f;
            ViewParent parent = view.getParent();
            // Sum the elevation of all parent views.
            while (parent instanceof View) {
                float f2 = f;
                f2 += ViewCompat.getElevation((View) parent);
                parent = parent.getParent();
                f = f2;
            }
            ShadowDrawable.State state = shadowDrawable.drawableState;
            // Same change check as in setShadowRadius.
            if (state.parentElevation != f) {
                state.parentElevation = f;
                shadowDrawable.refreshElevation();
            }
        }
    }
    */

    /**
     * Both singleton helpers return immutable collections; writes throw
     * UnsupportedOperationException.
     */
    public static final <T> Set<T> singletonSetOf(T element) {
        Set<T> singleton = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(element)");
        return singleton;
    }

    /**
     * With no arguments this returns a fresh empty ArrayList. Otherwise the ArrayList constructor
     * copies the elements, so later writes to the varargs array don't show through.
     */
    public static final ArrayList arrayListOf(Object... elements) {
        if (elements.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(java.util.Arrays.asList(elements));
    }

    /**
     * Integer.MIN_VALUE in either argument rejects. Otherwise only upper bounds apply: at most 512
     * for the first and 384 for the second.
     */
    public static boolean isValidSize(int i, int i2) {
        return (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE) && i <= 512 && i2 <= 384;
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Lists already wrapped come back unchanged. A Serializable list gets a
     * SerializableListWrapper, anything else a CopyOnWriteList.
     */
    /* Left out: serializable list wrappers and a string truncation whose classes (flags.SerializableList, CopyOnWriteList, SerializableListWrapper, util.StringUtils) exist nowhere (see README).
    public static SerializableList toSerializableOrCopy(SerializableList list) {
        return ((list instanceof CopyOnWriteList) || (list instanceof SerializableListWrapper)) ? list : list instanceof Serializable ? new SerializableListWrapper(list) : new CopyOnWriteList(list);
    }

    public static String truncateName(String email) {
        return StringUtils.truncate(email, 20);
    }
    */

    /**
     * endValue is the total change, not the target: at elapsedTime equal to f3 the result is
     * startValue + endValue. Example with f3 = 1: at 0.25, f4 = 0.5 gives startValue + endValue *
     * 0.0625; at 0.5 it gives startValue + endValue / 2.
     */
    public static float easeOutCubic(float elapsedTime, float startValue, float endValue, float f3) {
        float f4 = elapsedTime / (f3 / 2.0f);
        float f5 = endValue / 2.0f;
        // The first half accelerates. The second half, with f4 from 1 to 2, decelerates to the
        // full change.
        if (f4 < 1.0f) {
            return (f5 * f4 * f4 * f4) + startValue;
        }
        float f6 = f4 - 2.0f;
        return (f6 * f6 * f6 + 2.0f) * f5 + startValue;
    }

    /**
     * This is sRGB decoding: a linear segment at or below 0.04045, otherwise the 2.4 power curve.
     * Input and output are in 0..1.
     */
    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear; the exponent is 1/2.4.
     */
    public static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) (Math.pow(f, 0.4166666567325592d) * 1.055f - 0.055f);
    }

    /**
     * i and i2 go into the transaction alongside two zeroed fields; callers pass animation
     * resource ids, or 0 for none. Unlike navigateToFragment there is no null check on the
     * manager.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int i, int i2) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(i, i2, 0, 0);
        transaction.replace(R.id.instabug_fragment_container, fragment, null);
        transaction.commit();
    }

    /**
     * Chooses the fragment from the first question's type: 0 text, 1 star rating, 2 NPS, 3 choice,
     * 5 thank-you. Any other type navigates nowhere, and an empty question list throws
     * IndexOutOfBoundsException.
     */
    public static void navigateToSurvey(FragmentManager fragmentManager, Survey survey, int i, int i2) {
        if (survey.questions.get(0).type == 0) {
            int fragmentId = TextQuestionFragment.id;
            Bundle bundle = SharedUtils.bundleWithSerializable("survey", survey);
            bundle.putSerializable("question", survey.questions.get(0));
            Fragment fragment = new TextQuestionFragment();
            fragment.setArguments(bundle);
            navigateToFragment(fragmentManager, fragment, i, i2);
        } else if (survey.questions.get(0).type == 1) {
            int fragmentId = StarRatingQuestionFragment.id;
            Bundle bundle = SharedUtils.bundleWithSerializable("survey", survey);
            bundle.putSerializable("question", survey.questions.get(0));
            Fragment fragment = new StarRatingQuestionFragment();
            fragment.setArguments(bundle);
            navigateToFragment(fragmentManager, fragment, i, i2);
        } else if (survey.questions.get(0).type == 2) {
            int fragmentId = NpsQuestionFragment.id;
            Bundle bundle = SharedUtils.bundleWithSerializable("survey", survey);
            bundle.putSerializable("question", survey.questions.get(0));
            Fragment fragment = new NpsQuestionFragment();
            fragment.setArguments(bundle);
            navigateToFragment(fragmentManager, fragment, i, i2);
        } else if (survey.questions.get(0).type == 3) {
            int fragmentId = ChoiceQuestionFragment.id;
            Bundle bundle = SharedUtils.bundleWithSerializable("survey", survey);
            bundle.putSerializable("question", survey.questions.get(0));
            Fragment fragment = new ChoiceQuestionFragment();
            fragment.setArguments(bundle);
            navigateToFragment(fragmentManager, fragment, i, i2);
        } else if (survey.questions.get(0).type == 5) {
            // The thank-you screen gets the survey under its own key and no question argument; the
            // answered surveys are sent before it is built.
            SurveyUtils.refresh();
            int fragmentId = SimpleThanksDialogFragment.id;
            Bundle bundle = SharedUtils.bundleWithSerializable("key_survey", survey);
            Fragment fragment = new SimpleThanksDialogFragment();
            fragment.setArguments(bundle);
            navigateToFragment(fragmentManager, fragment, i, i2);
        }
    }

    /**
     * Type 100 shows the first item in an image fragment with bottom fly animations; type 101
     * shows it in a text fragment with no animation. Other types, or null items, do nothing, and
     * an empty item list throws.
     */
    public static void navigateToAnnouncement(FragmentManager fragmentManager, Announcement announcement) {
        Fragment fragment;
        int type = announcement.type;
        if (type == 100) {
            if (announcement.items != null) {
                AnnouncementItem announcementItem = announcement.items.get(0);
                int i2 = AnnouncementImageFragment.id;
                Bundle bundle = new Bundle();
                bundle.putSerializable("announcement_item", announcementItem);
                fragment = new AnnouncementImageFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragmentManager, fragment, R.anim.instabug_anim_flyin_from_bottom, R.anim.instabug_anim_flyout_to_bottom);
                return;
            }
            return;
        }
        if (type != 101 || announcement.items == null) {
            return;
        }
        int i3 = AnnouncementTextFragment.id;
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("announcement_item", announcement.items.get(0));
        fragment = new AnnouncementTextFragment();
        fragment.setArguments(bundle2);
        replaceFragment(fragmentManager, fragment, 0, 0);
    }

    /**
     * A null manager is logged under "SurveyNavigator" instead of throwing, so navigation just
     * doesn't happen.
     */
    public static void navigateToFragment(FragmentManager fragmentManager, Fragment fragment, int i, int i2) {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(i, i2, 0, 0);
            transaction.replace(R.id.instabug_fragment_container, fragment, null);
            transaction.commit();
            return;
        }
        Logger2.error("SurveyNavigator", new StringBuilder("couldn't navigate to fragment ").append(fragment.getTag()).append(" fragmentManager is null").toString());
    }

    /**
     * Accepts only non-empty names made of visible ASCII, '!' (0x21) through '~' (0x7E); space,
     * tab, control and non-ASCII characters throw. Example: "X Id" fails with "Unexpected char
     * 0x20 at 1 in header name: X Id".
     */
    public static final void validateHeaderName(String str) {
        boolean z;
        Intrinsics.checkNotNullParameter(str, "name");
        if (str.length() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            int length = str.length();
            int i = 0;
            while (i < length) {
                int i2 = i + 1;
                char charAt = str.charAt(i);
                boolean z2 = '!' <= charAt && charAt < 127;
                if (!z2) {
                    String m = new StringBuilder("Unexpected char 0x").append(toHexString(charAt)).append(" at ").append(i).append(" in header name: ").append(str).toString();
                    throw new IllegalArgumentException(m.toString());
                }
                i = i2;
            }
            return;
        }
        throw new IllegalArgumentException("name is empty".toString());
    }

    /**
     * Allows tab plus 0x20 through 0x7E, so spaces are valid here unlike in names. An empty value
     * passes. str2 is the header name used in the message.
     */
    /* Left out: an HTTP library's sensitive-header check (app.concurrent.TextUtils2.isSensitiveHeader), internal to the okhttp version it copies and absent from the served one (see README).
    public static final void validateHeaderValue(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "value");
        int length = str.length();
        int i = 0;
        while (i < length) {
            int i2 = i + 1;
            char charAt = str.charAt(i);
            boolean z = true;
            if (charAt != '\t' && !(' ' <= charAt && charAt < 127)) {
                z = false;
            }
            if (!z) {
                // The value is left out of the message for sensitive headers.
                String sb2 = new StringBuilder("Unexpected char 0x").append(toHexString(charAt)).append(" at ").append(i).append(" in ").append(str2).append(" value").append(TextUtils2.isSensitiveHeader(str2) ? "" : Intrinsics.stringPlus(": ", str)).toString();
                throw new IllegalArgumentException(sb2.toString());
            }
            i = i2;
        }
    }
    */

    /**
     * Returns input.length(), not -1, when no character of chars occurs at or after startIndex. A
     * startIndex past the end also yields the length.
     */
    public static final int indexOfAny(String input, String chars, int startIndex) {
        int length = input.length();
        int next;
        for (; startIndex < length; startIndex = next) {
            next = startIndex + 1;
            if (StringsKt.contains(chars, input.charAt(startIndex), false)) {
                return startIndex;
            }
        }
        return input.length();
    }

    /**
     * Matches only content URIs whose authority is exactly "media"; null gives false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Pads to at least two hex digits: ' ' gives "20", '\t' gives "09". Chars above 0xFF give
     * three or four digits.
     */
    public static final String toHexString(char c) {
        CharsKt.checkRadix(16);
        String num = Integer.toString(c, 16);
        Intrinsics.checkNotNullExpressionValue(num, "toString(this, checkRadix(radix))");
        if (num.length() < 2) {
            return Intrinsics.stringPlus("0", num);
        }
        return num;
    }

    /**
     * Returns true once the stream has ended, with at most one terminal event delivered.
     * Cancellation is checked first and wins over a pending error or completion, clearing the
     * queue.
     */
    public static boolean checkTerminated(boolean done, boolean empty, Observer observer, boolean delayError, SimpleQueue queue, Disposable disposable, ObservableQueueDrain state) {
        if (state.cancelled()) {
            queue.clear();
            disposable.dispose();
            return true;
        }
        if (done) {
            // With delayError, a stored error waits until the queue is drained, so every queued
            // value is emitted first.
            if (delayError) {
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    Throwable error = state.error();
                    if (error != null) {
                        observer.onError(error);
                    } else {
                        observer.onComplete();
                    }
                    return true;
                }
            } else {
                // Without delayError, an error ends the stream at once and discards queued values.
                // Completion still waits for an empty queue.
                Throwable error = state.error();
                if (error != null) {
                    queue.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onError(error);
                    return true;
                }
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no prior cause, an exception from close propagates. With one, it is attached to cause
     * as suppressed so the original stays the primary failure.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        AppUtils.addSuppressedSafe(cause, closeError);
                    }
                }
            }
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions escape unwrapped even though this method declares
            // none.
            throw rethrow(throwable);
        }
    }

    /**
     * Names and values are appended in pairs, keeping namesAndValues an even-length list. Only the
     * value is trimmed, and neither is validated here.
     */
    /* Left out: an HTTP library's header builder, whose list of names and values is package-private in the served okhttp (see README).
    public static final Headers.HeadersBuilder addHeader(Headers.HeadersBuilder headersBuilder, String str, String str2) {
        headersBuilder.namesAndValues.add(str);
        headersBuilder.namesAndValues.add(Strings.trim(str2).toString());
        return headersBuilder;
    }
    */

    /**
     * convert is called on the target unit with the source unit as argument; swapping them inverts
     * the conversion.
     */
    public static final long convertTimeUnit(long j, DurationUnit durationUnit, DurationUnit durationUnit2) {
        Intrinsics.checkNotNullParameter(durationUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(durationUnit2, "targetUnit");
        return DurationUnitKt.toTimeUnit(durationUnit2).convert(j, DurationUnitKt.toTimeUnit(durationUnit));
    }

    /**
     * 1 selects ShadowStrategyB; 0 and every other value select ArcPathShape.
     */
    public static CornerTreatment createStrategy(int type) {
        if (type != 0) {
            if (type != 1) {
                return new ArcPathShape();
            }
            return new CutCornerTreatment();
        }
        return new ArcPathShape();
    }

    // Emits queued values until the queue is drained or the stream terminates.
    public static void drainLoop(PollableQueue queue, Observer observer, boolean delayError, Disposable disposable, ObservableQueueDrain state) {
        // missed counts the work signalled so far. leave(-missed) subtracts what was handled and
        // returns what arrived meanwhile.
        int missed = 1;
        while (!checkTerminated(state.done(), queue.isEmpty(), observer, delayError, queue, disposable, state)) {
            while (true) {
                // done is read before poll, so a true done together with an empty poll proves no
                // value can still arrive.
                boolean done = state.done();
                Object value = queue.poll();
                boolean empty;
                if (value == null) {
                    empty = true;
                } else {
                    empty = false;
                }
                if (checkTerminated(done, empty, observer, delayError, queue, disposable, state)) {
                    return;
                }
                if (empty) {
                    missed = state.leave(-missed);
                    // Zero means no new work was signalled, so this thread stops draining;
                    // otherwise it loops again.
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
                state.accept(observer, value);
            }
        }
    }

    // Blends two ARGB colors in linear color space.
    public static int blendArgb(float fraction, int startColor, int endColor) {
        // Equal colors return unchanged without any conversion.
        if (startColor == endColor) {
            return startColor;
        }
        float startAlpha = (startColor >> 24 & 0xff) / 255.0F;
        float startRed = srgbToLinear((startColor >> 16 & 0xff) / 255.0F);
        float startGreen = srgbToLinear((startColor >> 8 & 0xff) / 255.0F);
        float startBlue = srgbToLinear((startColor & 0xff) / 255.0F);
        float endRed = srgbToLinear((endColor >> 16 & 0xff) / 255.0F);
        float endGreen = srgbToLinear((endColor >> 8 & 0xff) / 255.0F);
        float endBlue = srgbToLinear((endColor & 0xff) / 255.0F);
        // Alpha is interpolated directly, without the sRGB curve applied to the color channels.
        float alpha = ((endColor >> 24 & 0xff) / 255.0F - startAlpha) * fraction + startAlpha;
        float red = (endRed - startRed) * fraction + startRed;
        float green = (endGreen - startGreen) * fraction + startGreen;
        float blue = (endBlue - startBlue) * fraction + startBlue;
        float redValue = linearToSrgb(red) * 255.0F;
        float greenValue = linearToSrgb(green) * 255.0F;
        float blueValue = linearToSrgb(blue) * 255.0F;
        // Each channel is rounded back to 0..255 and packed as ARGB. An alpha of 255 makes the int
        // negative, which is the normal encoding.
        int alphaBits = Math.round(alpha * 255.0F) << 24;
        int rgbBits = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | rgbBits;
    }

    /**
     * seconds is multiplied by 1000 for SimpleDateFormat, so 90 formats as 1 minute 30 seconds
     * after the epoch. The output follows the device's 12/24-hour setting, the default locale and
     * the default time zone.
     */
    public static String formatTimestamp(Context context, long seconds) {
        String pattern = DateFormat.is24HourFormat(context) ? "dd-MMM HH:mm" : "dd-MMM hh:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.valueOf(seconds * 1000L));
    }

    /**
     * Formats only when the digit count equals the card type's expected length. Sixteen digits
     * become 4-4-4-4 ("1234567890123456" to "1234 5678 9012 3456"), fifteen become 4-6-5
     * ("123456789012345" to "1234 567890 12345"). Any other case returns number as given,
     * including its non-digit characters even when digitsOnly is set.
     */
    /* Left out: a card number formatter needing card.io's package-private StringHelper (checks.CommonUtils.digitsOnly) (see README).
    public static String formatCardNumber(String number, boolean digitsOnly, CardType type) {
        String digits;
        if (digitsOnly) {
            digits = CommonUtils.digitsOnly(number);
        } else {
            digits = number;
        }
        // A null type is inferred from the digits.
        int numberLength = (type == null ? CardType.fromCardNumber(digits) : type).numberLength();
        if (digits.length() == numberLength) {
            int i = 0;
            if (numberLength == 16) {
                StringBuilder builder = new StringBuilder();
                for (; i < 16; i++) {
                    if (i != 0 && i % 4 == 0) {
                        builder.append(' ');
                    }
                    builder.append(digits.charAt(i));
                }
                return builder.toString();
            }
            if (numberLength == 15) {
                StringBuilder builder = new StringBuilder();
                for (; i < 15; i++) {
                    if (i == 4 || i == 10) {
                        builder.append(' ');
                    }
                    builder.append(digits.charAt(i));
                }
                number = builder.toString();
            }
        }
        return number;
    }
    */

    /**
     * Integer division truncates: 1999 ms gives 1.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Expects the yyyy-MM-ddTHH:mm:ss.SSS shape followed by a literal Z. Because 'Z' is quoted it
     * sets no zone, so UTC is set explicitly. A fresh formatter per call keeps this usable from
     * any thread, as SimpleDateFormat isn't thread-safe. Unparseable input returns null.
     */
    public static Date parseIsoDate(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Primitive classes map to their wrapper types, for example int to Integer and void to Void;
     * other classes return unchanged. kClass must be a ClassReference or the cast throws
     * ClassCastException.
     */
    public static final Class javaObjectType(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        Class c = ((ClassReference) kClass).getJClass();
        if (!c.isPrimitive()) {
            return c;
        }
        switch (c.getName()) {
            case "double":
                c = Double.class;
                break;
            case "int":
                c = Integer.class;
                break;
            case "byte":
                c = Byte.class;
                break;
            case "char":
                c = Character.class;
                break;
            case "long":
                c = Long.class;
                break;
            case "void":
                c = Void.class;
                break;
            case "boolean":
                c = Boolean.class;
                break;
            case "float":
                c = Float.class;
                break;
            case "short":
                c = Short.class;
                break;
            default:
                break;
        }
        return c;
    }

    /**
     * An empty list gives -1.
     */
    public static final int lastIndex(List list) {
        return list.size() - 1;
    }

    /**
     * Only the low 8 bits count. 1 and 2 pass through; anything else becomes 1, the value the
     * warning calls NORMAL, with a warning only for nonzero values when warn is set. Example:
     * 0x102 gives 2, and 0x105 gives 1 with a warning.
     */
    public static int normalizePersistenceFlag(int flags, boolean warn) {
        int flag = flags & 0xff;
        if (flag != 1 && flag != 2) {
            if (flag != 0 && warn) {
                Logger2.warn("AppCenter", "Invalid value=" + flag + " for persistence flag, using NORMAL as a default.");
            }
            flag = 1;
        }
        return flag;
    }

    /**
     * True only for 2, 3 and 7.
     */
    public static boolean isAllowedType(int i) {
        if (i != 2 && i != 7) {
            return i == 3;
        }
        return true;
    }

    /**
     * True when moving from i to i2 isn't allowed. From 5 only 5 is allowed; from 6, 5 or 6; from
     * 4, only 4. From 3, not 1, 2, 7 or 8; from 2, not 1 or 8. Every other source state allows any
     * target.
     */
    public static boolean isTransitionBlocked(int i, int i2) {
        if (i == 5) {
            if (i2 != 5) {
                return true;
            }
            i = 5;
        }
        if (i == 6) {
            if (i2 != 6 && i2 != 5) {
                return true;
            }
            i = 6;
        }
        if (i == 4 && i2 != 4) {
            return true;
        }
        if (i == 3 && (i2 == 2 || i2 == 7 || i2 == 1 || i2 == 8)) {
            return true;
        }
        return i == 2 && (i2 == 1 || i2 == 8);
    }

    /**
     * The same three states whose transitions isTransitionBlocked restricts most.
     */
    public static boolean isPlacementMode(int i) {
        return i == 5 || i == 6 || i == 4;
    }

    /**
     * Finds the first entry whose end offset is greater than i, assuming endOffsets is sorted
     * ascending. Example with endOffsets {3, 5, 9}: i = 4 searches 5 and returns 1; i = 5 searches
     * 6, misses, and returns the insertion point 2. An i at or past the last end offset returns
     * entries.length.
     */
    /* Left out: a search over a sparse array map whose class (segments.SparseArrayMap) exists nowhere (see README).
    public static final int binarySearchIndex(SparseArrayMap sparseArrayMap, int i) {
        int[] iArr = sparseArrayMap.endOffsets;
        int i2 = i + 1;
        int length = sparseArrayMap.entries.length - 1;
        Intrinsics.checkNotNullParameter(iArr, "<this>");
        int i3 = length;
        int i4 = 0;
        while (true) {
            if (i4 <= i3) {
                int i5 = (i4 + i3) >>> 1;
                int i6 = iArr[i5];
                if (i6 < i2) {
                    i4 = i5 + 1;
                } else {
                    if (i6 <= i2) {
                        i4 = i5;
                        break;
                    }
                    i3 = i5 - 1;
                }
            } else {
                i4 = (-i4) - 1;
                break;
            }
        }
        if (i4 < 0) {
            // ~i4 undoes the -(insertion)-1 encoding, so a miss yields the insertion point.
            return ~i4;
        }
        return i4;
    }
    */

    public static final <T> List<T> singletonListOf(T element) {
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * No elements gives the shared EmptyList.
     */
    public static final <T> List<T> asList(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements.length > 0) {
            return java.util.Arrays.asList(elements);
        }
        return java.util.Collections.emptyList();
    }

    /**
     * Copies non-null elements into a new mutable list; empty or all-null input gives an empty
     * list.
     */
    public static final <T> List<T> listOfNonNull(T... elements) {
        ArrayList arrayList = new ArrayList();
        int length = elements.length;
        for (int i = 0; i < length; i++) {
            T t = elements[i];
            if (t != null) {
                arrayList.add(t);
            }
        }
        return arrayList;
    }

    /**
     * A null binder gives null. A binder in this process returns its local implementation
     * directly; otherwise calls go through InAppReviewServiceProxy. The descriptor string must
     * match the service side exactly.
     */
    /* Left out: Play In-App Review's internal service binder (review.*, internal to the served library) (see README).
    @Override
    public Object asInterface(IBinder iBinder) {
        InAppReviewService service;
        int i = InAppReviewServiceStub.code;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
            if (queryLocalInterface instanceof InAppReviewService) {
                service = (InAppReviewService) queryLocalInterface;
            } else {
                service = new InAppReviewServiceProxy(iBinder);
            }
        }
        return service;
    }
    */

    /**
     * Reads the current config from the registry's supplier on every call; nothing is cached here.
     */
    /* Left out: a config supplier whose classes (config.ConfigHolder, ConfigProvider, flags.ConfigRegistry, ConfigSource) exist nowhere (see README).
    @Override
    public Object get() {
        ConfigHolder holder = ConfigProvider.holder;
        return ((ConfigSource) ConfigRegistry.instance.supplier.get()).read();
    }
    */

    /* Left out: the overrides of two interfaces left out of the class header (lifecycle.Releasable, parcel.Parcelable2), which exist nowhere (see README).
    @Override
    public void release() {
    }

    @Override
    public int getCount() {
        return 0;
    }
    */

    @Override
    public void onCancel() {
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so no throws clause is demanded. The
        // cast is erased and the original throwable is thrown as is.
        throw (T) thrown;
    }
}
