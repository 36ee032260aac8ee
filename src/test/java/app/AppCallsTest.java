/*
 * Robolectric tests that call public entry points under app/ directly, with the sign-in client as
 * well. They cover keyframe progress against a parsed Lottie composition and ValueAnimation
 * handing a KeyframeBuilder to getValue. They also cover the empty loader factory, the two sign-in
 * client builders, and the ad loader's failure callback and null-argument checks. Each test builds
 * its own inputs, and the only shared field is the application context.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.internal.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdLoader;
import app.engine.Factory;
import app.engine.Loader;
import app.engine.NoOpLoader;
import app.keyframe.Keyframe;
import app.keyframe.KeyframeBuilder;
import app.keyframe.ValueAnimation;
import app.signin.SignIn;
import signinclient.SignInClientImpl;

/** The public calls under app/: keyframe, engine, signin and ads, on real inputs. */
@RunWith(RobolectricTestRunner.class)
public class AppCallsTest {

    /**
     * Robolectric's application object, used wherever a real Context is needed by the sign-in
     * builders and the ad loader.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keyframeGivesProgressOnComposition() {
        // Frames 10 to 50: start frame 10, 40 frames long (Lottie ends it 0.01 early, hence the delta).
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":10,\"op\":50,\"w\":8,\"h\":8,\"layers\":[]}", null).getValue();
        // With start frame 30 and end frame 40 on a composition running from frame 10 for 40
        // frames, start progress is (30 - 10) / 40 = 0.5 and end progress is (40 - 10) / 40 =
        // 0.75.
        Keyframe<Float> second = new Keyframe<>(composition, 1f, 2f, new LinearInterpolator(), 30f, 40f);
        assertEquals(0.5f, second.getStartProgress(), 1e-3f);
        assertEquals(0.75f, second.getEndProgress(), 1e-3f);
        // The range is half-open: the start progress counts as inside and the end does not, so two
        // adjoining keyframes never both claim their shared boundary.
        assertTrue(second.containsProgress(second.getStartProgress()));
        assertFalse(second.containsProgress(second.getEndProgress()));
        // 0.4 lies before the 0.5 start, so it is outside.
        assertFalse(second.containsProgress(0.4f));
        assertEquals(2f, second.getEndFloatValue(), 0f);
        assertFalse(second.isStatic());
        // A null end frame makes the keyframe run to the end of the composition: start (20 - 10) /
        // 40 = 0.25, end progress exactly 1.
        Keyframe<Integer> toEnd = new Keyframe<>(composition, 3, 7, new LinearInterpolator(), 20f, null);
        assertEquals(0.25f, toEnd.getStartProgress(), 1e-3f);
        assertEquals(1f, toEnd.getEndProgress(), 0f);
        assertEquals(3, toEnd.getStartIntValue());
        assertEquals(7, toEnd.getEndIntValue());
    }

    @Test
    public void staticKeyframeCoversWholeRange() {
        // Built from one value with no composition, the keyframe counts as static and its start
        // and end values are the same value.
        Keyframe<Float> still = new Keyframe<>(5f);
        assertTrue(still.isStatic());
        assertTrue(still.containsProgress(0f));
        // A static keyframe contains every progress tested, from 0 up to 0.99.
        assertTrue(still.containsProgress(0.99f));
        assertEquals(5f, still.getStartFloatValue(), 0f);
        assertEquals(5f, still.getEndFloatValue(), 0f);
    }

    @Test
    public void valueAnimationHandsValuesToGetValue() throws Exception {
        // Without an override, computeValue returns the constant given to the constructor,
        // whatever frames and values are passed.
        assertEquals(4f, new ValueAnimation<>(4f).computeValue(0f, 10f, 1f, 2f, 0.5f, 0.5f, 0.5f), 0f);
        final List<KeyframeBuilder<Float>> seen = new ArrayList<>();
        ValueAnimation<Float> custom = new ValueAnimation<Float>(4f) {
            @Override public Float getValue(KeyframeBuilder<Float> builder) {
                seen.add(builder);
                return 9f;
            }
        };
        assertEquals(9f, custom.computeValue(0f, 10f, 1f, 2f, 0.5f, 0.5f, 0.5f), 0f);
        // endValue is private, so it is read by reflection. Finding 2, the fourth argument, shows
        // computeValue filled the builder from its arguments before calling getValue.
        Field endValue = KeyframeBuilder.class.getDeclaredField("endValue");
        endValue.setAccessible(true);
        assertEquals(2f, endValue.get(seen.get(0)));
    }

    @Test
    public void emptyFactoryGivesLoaderThatHandlesNothing() {
        Factory<Drawable> factory = NoOpLoader.getEmptyFactory();
        Loader<Drawable> loader = factory.create(new ObjectKey("a.png"), true);
        // The empty factory hands out the same loader for every key and flag, and that loader
        // refuses every URL.
        assertSame(loader, factory.create(new ObjectKey("b.png"), false));
        assertFalse(loader.canHandle("http://example.com/a.png", new Loader.Callback() {}));
    }

    @Test
    public void signInBuildsClient() {
        assertNotNull(SignIn.API);
        // Builds a client through the public builder with the main looper, a new d and null for
        // the other arguments, and checks only the type of the result.
        assertTrue(SignIn.CLIENT_BUILDER.c(context, Looper.getMainLooper(), new d(), null, null, null)
                instanceof SignInClientImpl);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void internalSignInBuilderThrows() throws Exception {
        // The internal builder is private and static, so it is fetched by reflection. The test
        // pins down that calling it throws NoSuchMethodError.
        Field internal = SignIn.class.getDeclaredField("INTERNAL_CLIENT_BUILDER");
        internal.setAccessible(true);
        a.a_2<?, Object> builder = (a.a_2<?, Object>) internal.get(null);
        assertThrows(NoSuchMethodError.class,
                () -> builder.c(context, Looper.getMainLooper(), new d(), null, null, null));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void adLoaderReportsNoAd() {
        // A one-cell array lets the anonymous callback store the code. -1 means the callback never
        // ran.
        final int[] failed = {-1};
        AdLoader.load(context, "ca-app-pub-3940256099942544/1033173712",
                new com.google.android.gms.ads.AdRequest.Builder().build(), 1, new AdLoader.LoadCallback() {
                    @Override public void onFailed(int errorCode) {
                        failed[0] = errorCode;
                    }
                });
        // Running the main looper's queued work lets the load's callback arrive before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric no ad is returned, so the expected failure code is NO_FILL.
        assertEquals(com.google.android.gms.ads.AdLoader.NO_FILL, failed[0]);
    }

    @Test
    public void adLoaderRefusesNullArguments() {
        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
        // A plain LoadCallback is enough because every call below throws before it could be used.
        AdLoader.LoadCallback callback = new AdLoader.LoadCallback();
        // Each case passes valid values for the other arguments, so the message shows which null
        // check fired: context, ad unit id or request.
        assertEquals("Context cannot be null.", assertThrows(NullPointerException.class,
                () -> AdLoader.load(null, "unit", request, 1, callback)).getMessage());
        assertEquals("adUnitId cannot be null.", assertThrows(NullPointerException.class,
                () -> AdLoader.load(context, null, request, 1, callback)).getMessage());
        assertEquals("AdRequest cannot be null.", assertThrows(NullPointerException.class,
                () -> AdLoader.load(context, "unit", null, 1, callback)).getMessage());
    }
}
