/*
 * Robolectric tests of the app's web pages. The consent dialog's links open the agreement screens.
 * The jumpH5 route puts a page URL, with its query appended, into HtmlActivity's "remarks" extra.
 * The "userInfoParameter" JavaScript bridge is present only while a local asset page is loaded.
 * WebUpdateUtil unpacks a downloaded zip only when its MD5 matches. Started activities are read
 * from the application's shadow through next(), which takes each intent off the queue, so every
 * assertion sees only the launch that came just before it.
 */
package com.evrirex.playsing.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evrirex.playsing.R;
import com.evrirex.playsing.activity.HomeFlowTest;
import com.evrirex.playsing.activity.WelcomeActivity;
import com.evrirex.playsing.base.MyApplication;
import com.evrirex.playsing.utils.DownLoadUtils;
import com.example.commonlib.router.PageNavigation;
import com.example.commonlib.router.PageNavigationKt;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void consentLinksOpenTheAgreementPages() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TextView content = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_content);
        // The spans come back in text order, so links[0] must be the user-agreement link and
        // links[1] the privacy link for the two asserts below to hold.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        // next() consumes this intent, so the following assert sees only the launch made by the
        // second click.
        assertEquals(UserAgreeActivity.class.getName(), next().getComponent().getClassName());
        links[1].onClick(content);
        assertEquals(PrivacyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void webPageRouteCarriesTheQueryAndShowsItsTitle() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("remarks", "file:///android_asset/agreement.html");
        Bundle query = new Bundle();
        query.putString("lang", "2");
        // ARouter keeps the Application it was first set up with; each test here has a new one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        PageNavigation.jumpH5(PageNavigation.HTML_ACTIVITY, bundle, query);
        // ARouter runs its interceptors on a worker thread, then starts the page on the main thread.
        HomeFlowTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = next();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement.html?lang=2", page.getStringExtra("remarks"));

        // Starting HtmlActivity with the routed intent checks that the page really reads
        // "remarks": it must pick the ysxy_title2 title and load the full URL, query included.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, page).setup().get();
        assertEquals(html.getString(R.string.ysxy_title2), ((TextView) html.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("file:///android_asset/agreement.html?lang=2", shadowOf(html.wvJianjie).getLastLoadedUrl());

        // With no bundle given, the query still reaches the page, by either form of the call.
        PageNavigation.jumpH5(PageNavigation.HTML_ACTIVITY, null, query);
        HomeFlowTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // With a null bundle the remarks value is the query string alone, "?lang=2".
        assertEquals("?lang=2", next().getStringExtra("remarks"));
        PageNavigationKt.jumpH5(PageNavigation.HTML_ACTIVITY, null, query);
        HomeFlowTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("?lang=2", next().getStringExtra("remarks"));
    }

    /** The bridge hands out the token and phone: the app's own page gets it, a page elsewhere does not. */
    @Test
    public void onlyTheAppsOwnPagesGetTheBridge() {
        WebView own = page("file:///android_asset/agreement.html");
        assertNotNull(shadowOf(own).getJavascriptInterface("userInfoParameter"));
        // Navigating the local page to an outside URL through its own WebViewClient must remove
        // the bridge again.
        shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, "https://example.org/");
        assertNull(shadowOf(own).getJavascriptInterface("userInfoParameter"));
        // A page opened directly on an outside URL never gets the bridge at all.
        assertNull(shadowOf(page("https://example.org/")).getJavascriptInterface("userInfoParameter"));
    }

    /**
     * Opens HtmlActivity on the given URL through the "remarks" extra and returns its wvJianjie
     * WebView after setup, so the bridge can be inspected.
     */
    private static WebView page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("remarks", url);
        return Robolectric.buildActivity(HtmlActivity.class, intent).setup().get().wvJianjie;
    }

    @Test
    public void bundleIsUnpackedOnlyWhenItsMd5Matches() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "h5.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The zip holds a directory entry and index.html inside it, so unpacking must create
            // playsing/index.html under the H5 local directory.
            out.putNextEntry(new ZipEntry("playsing/"));
            out.putNextEntry(new ZipEntry("playsing/index.html"));
            out.write("<html></html>".getBytes());
        }
        File index = new File(MyApplication.getContext().getH5LocalPathDir(), "playsing/index.html");

        // An MD5 of "0" cannot match the file, so nothing is unpacked and the zip is kept. The
        // last argument, 3, is recorded only on success.
        WebUpdateUtil.INSTANCE.download(RuntimeEnvironment.getApplication(), "unused", zip.getPath(), "0", 3);
        assertFalse(index.exists());
        assertTrue(zip.exists());

        // With the real MD5 the zip is unpacked and then deleted, and 3 is stored in Hawk under
        // getH5Name(); the default of 1 in the read below would show up if nothing was stored.
        WebUpdateUtil.INSTANCE.download(RuntimeEnvironment.getApplication(), "unused", zip.getPath(),
                DownLoadUtils.getMd5ByFile(zip.getPath()), 3);
        assertTrue(index.exists());
        assertFalse(zip.exists());
        assertEquals(3, (int) Hawk.get(WebUpdateUtil.INSTANCE.getH5Name(), 1));
    }

    /**
     * getNextStartedActivity removes the intent it returns, whereas the peekNextStartedActivity
     * calls used for waiting leave it in place for this method to take.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
