/*
 * Drives the app's screens under Robolectric: the splash screen, then the ad screen, the two-page
 * intro, the promo screen (SkipActivity) and the start menu. AppTestBase clears the shared ad
 * flags before each case. Each case sets AdSettings.fill or offline() before it builds an
 * activity, because the stub ad networks answer a load only when the main looper runs. idle()
 * moves that looper's clock on, and nextStarted()/nextIntent() take the next intent the app
 * started from the queue, so each intent can be checked only once.
 */
package org.pridevex.libretorrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.pridevex.libretorrent.appusage.Preferances;
import org.pridevex.libretorrent.extra.InterstitialAds;
import org.pridevex.libretorrent.intro.FirstFragment;
import org.pridevex.libretorrent.intro.SecondFragment;
import org.pridevex.libretorrent.intro.ViewPagerActivity;
import org.pridevex.libretorrent.mainclass.AdvtActivity;
import org.pridevex.libretorrent.mainclass.SkipActivity;
import org.pridevex.libretorrent.mainclass.SplashActivity;
import org.pridevex.libretorrent.mainclass.StartMenu;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** One case a job of shared/JOBS.md, each started as the manifest and the app's own code join it. */
public class JobsTest extends AppTestBase {
    /**
     * Shared preferences written through this context survive from one loop pass to the next
     * inside a case.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launchPreloadsAnAdAndOpensTheAdScreenAfterOneSecond() {
        AdSettings.fill = true;
        // The launch intent is resolved through the manifest, so this also checks that
        // SplashActivity is the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the main looper, so the stub has already answered the preload: a request
        // stands and no load is still in flight.
        assertTrue(InterstitialAds.AdRequestFlag);
        assertFalse(InterstitialAds.AdLoadingFlag);
        // The jump happens at exactly 1000 ms: nothing has started at 900 ms, and AdvtActivity has
        // started after 100 ms more.
        idle(900);
        assertNull(nextStarted());
        idle(100);
        assertEquals(AdvtActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchOfflineRequestsNoAd() {
        // The network would fill, so the missing request can only come from the offline check.
        AdSettings.fill = true;
        offline();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        assertFalse(InterstitialAds.AdRequestFlag);
        assertEquals(AdvtActivity.class.getName(), nextStarted());
    }

    @Test
    public void adScreenOpensTheIntroOnceItsAdClosesOnALoadErrorAndOffline() {
        // The three calls run in this order because offline() cannot be undone within a case.
        AdSettings.fill = true;
        assertAdScreenOpensIntro("Add Loaded");
        AdSettings.fill = false;
        assertAdScreenOpensIntro("Add Error");
        offline();
        assertAdScreenOpensIntro(null);
    }

    private void assertAdScreenOpensIntro(String firstFacebookLog) {
        // Clearing the log keeps the earlier calls' "FB" lines out of this check.
        ShadowLog.clear();
        AdvtActivity advt = Robolectric.buildActivity(AdvtActivity.class).setup().get();
        // Nothing starts during setup; the intro opens only after 100 ms of looper time.
        assertNull(nextStarted());
        idle(100);
        assertEquals(ViewPagerActivity.class.getName(), nextStarted());
        assertTrue(advt.isFinishing());
        boolean logged = !ShadowLog.getLogsForTag("FB").isEmpty();
        // The first "FB" log line is compared, or null when no such line was logged, as in the
        // offline case.
        assertEquals(firstFacebookLog, logged ? ShadowLog.getLogsForTag("FB").get(0).msg : null);
    }

    @Test
    public void introShowsTwoPagesUntilTheStoredValueSaysItWasSeen() {
        // null comes first because nothing is stored yet, so the default is read. Each later value
        // stays stored for the next pass, and none of them other than "True" skips the intro.
        for (String stored : new String[] {null, "False", " ", ""}) {
            if (stored != null) {
                new Preferances(app).setIsFirstTimeLoading(stored);
            }
            ViewPagerActivity intro = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
            ViewPager pager = intro.findViewById(R.id.viewpager);
            assertEquals(2, pager.getAdapter().getCount());
            assertFalse(intro.isFinishing());
            assertNull(nextStarted());
        }
        // Only the exact value "True" sends a started intro straight to SkipActivity and finishes
        // it.
        new Preferances(app).setIsFirstTimeLoading("True");
        ViewPagerActivity intro = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        assertEquals(SkipActivity.class.getName(), nextStarted());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introNextMovesFromTheFirstPageToTheSecond() {
        ViewPagerActivity intro = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof FirstFragment);
        assertTrue(adapter.getItem(1) instanceof SecondFragment);
        // The next button moves the pager from page 0 to page 1.
        intro.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void introSkipShowsTheReadyAdThenOpensTheStartMenu() {
        AdSettings.fill = true;
        // The ad is preloaded and answered before the intro exists, so it is ready when skip is
        // tapped.
        InterstitialAds.AdRequestQue(app);
        idle(0);
        ViewPagerActivity intro = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        intro.findViewById(R.id.btnSkip).performClick();
        // Navigation waits for the stub interstitial's displayed and dismissed callbacks, which
        // the next idle(0) runs.
        assertNull(nextStarted());
        idle(0);
        Intent started = nextIntent();
        assertEquals(StartMenu.class.getName(), started.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The start menu is built from the very intent the intro sent, and must show its
        // start_menu text exactly once.
        StartMenu menu = Robolectric.buildActivity(StartMenu.class, started).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(shown, menu.getString(R.string.start_menu), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void introSkipOfflineOpensTheStartMenuAndKeepsTheIntro() {
        offline();
        ViewPagerActivity intro = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        intro.findViewById(R.id.btnSkip).performClick();
        assertEquals(StartMenu.class.getName(), nextStarted());
        // With no ad to show, the start menu opens at once and the intro is left running, unlike
        // in the ready-ad case.
        assertFalse(intro.isFinishing());
    }

    @Test
    public void introFinishStoresTrueAndOpensThePromoScreen() {
        InterstitialAds.AdLoadingFlag = true;
        ViewPagerActivity intro = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        intro.findViewById(R.id.btnNext).performClick();
        // This stored "True" is what sends later launches of the intro straight to SkipActivity,
        // as checked at the end of the intro case.
        assertEquals("True", new Preferances(app).getIsFirstTimeLoading());
        assertEquals(SkipActivity.class.getName(), nextStarted());
    }

    @Test
    public void promoTilesOpenTheirStorePagesUnderScrollingLabels() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // tiles and packages line up by index: tile i must open the Play Store details page for
        // com.freshup. plus packages[i].
        int[] tiles = {R.id.ad1, R.id.ad2, R.id.ad3, R.id.ad4, R.id.ad5, R.id.ad6};
        String[] packages = {"howtogetcall", "dslrcamera", "myphotokeyboard", "myphotomusic", "otgusbdriver", "phonecaller"};
        for (int i = 0; i < tiles.length; i++) {
            skip.findViewById(tiles[i]).performClick();
            // Each tap's intent is taken from the queue here, so the next tile's check reads only
            // its own intent.
            Intent store = nextIntent();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.freshup." + packages[i], store.getDataString());
        }
        for (int label : new int[] {R.id.txtepf, R.id.txtvillage, R.id.txtfind, R.id.txtsim, R.id.txtrto, R.id.txtphone}) {
            // Each label must have an animation attached.
            assertNotNull(skip.findViewById(label).getAnimation());
        }
    }

    @Test
    public void promoBannersFallBackToStartAppAndStayEmptyOffline() {
        AdSettings.fill = true;
        SkipActivity filled = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // A filled Facebook network puts its banner in adViewContainer and one view in
        // MainContainer.
        assertTrue(container(filled, R.id.adViewContainer).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(1, container(filled, R.id.MainContainer).getChildCount());
        AdSettings.fill = false;
        SkipActivity unfilled = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // With no Facebook fill, the banner slot falls back to a StartApp Banner and MainContainer
        // stays empty.
        assertTrue(container(unfilled, R.id.adViewContainer).getChildAt(0) instanceof Banner);
        assertEquals(0, container(unfilled, R.id.MainContainer).getChildCount());
        AdSettings.fill = true;
        offline();
        // Offline wins over fill: both containers stay empty.
        SkipActivity offline = Robolectric.buildActivity(SkipActivity.class).setup().get();
        assertEquals(0, container(offline, R.id.adViewContainer).getChildCount());
        assertEquals(0, container(offline, R.id.MainContainer).getChildCount());
    }

    private static ViewGroup container(SkipActivity skip, int id) {
        // findViewById's generic return type lets the view be given back as a ViewGroup without a
        // cast.
        return skip.findViewById(id);
    }

    @Test
    public void promoSkipOpensTheStartMenuAndBackClosesTheScreen() {
        InterstitialAds.AdLoadingFlag = true;
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        skip.findViewById(R.id.skip).performClick();
        assertEquals(StartMenu.class.getName(), nextStarted());
        assertTrue(skip.isFinishing());
        SkipActivity back = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // Back finishes the promo screen without opening anything, unlike the skip button.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertNull(nextStarted());
    }
}
