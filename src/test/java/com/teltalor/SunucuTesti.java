package com.teltalor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.teltalor.sunucu.TeltaLorSunucu;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs a screen as a user reaches it: the home screen's tile opens it, and JSONParser reaches the
 * server stand-in, started on a free port with the data that the test gives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SunucuTesti {

    HttpServer sunucu;

    @Before
    public void arkaPlaniSiraylaCalistir() {
        // Each background task runs as it is started, so that its answer is there at the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void sunucuyuDurdur() {
        if (sunucu != null) sunucu.stop(0);
        System.clearProperty("teltalor.sunucu");
    }

    void sunucuyuBaslat(String... satirlar) throws IOException {
        Path veri = Files.createTempFile("veri", ".tsv");
        Files.write(veri, Arrays.asList(satirlar), StandardCharsets.UTF_8);
        sunucu = TeltaLorSunucu.baslat(0, veri);
        System.setProperty("teltalor.sunucu", "http://127.0.0.1:" + sunucu.getAddress().getPort());
    }

    /** Opens the home screen, taps the tile, and opens the screen that the tap starts. */
    static <T extends Activity> T dokun(int tile, Class<T> ekran) {
        return ac(anaEkrandaDokun(tile), ekran);
    }

    /** Opens the home screen and taps the tile; gives the home screen, which started the tile's. */
    static MainActivity anaEkrandaDokun(int tile) {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
        ana.findViewById(tile).performClick();
        return ana;
    }

    /** Opens the screen that the given one started last, and lets it load. */
    static <T extends Activity> T ac(Activity baslatan, Class<T> ekran) {
        T acilan = Robolectric.buildActivity(ekran, shadowOf(baslatan).getNextStartedActivity()).setup().get();
        bekle();
        return acilan;
    }

    /**
     * Opens the screen from its tile and turns the device while it still loads: the first
     * screen's loading dialog goes with it, then both loads end. Gives the screen that is left.
     */
    static <T extends Activity> T dondurulurkenYukleniyor(int tile, Class<T> ekran) {
        List<Runnable> bekleyen = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(bekleyen::add);
        MainActivity ana = anaEkrandaDokun(tile);
        ActivityController<T> acilan = Robolectric.buildActivity(ekran, shadowOf(ana).getNextStartedActivity()).setup();
        Dialog yukleniyor = ShadowDialog.getLatestDialog();
        acilan.recreate();
        assertFalse(yukleniyor.isShowing());
        bekleyen.forEach(Runnable::run);
        bekle();
        return acilan.get();
    }

    static void bekle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day and month, tab-separated as the data file holds them, days from today. */
    static String gun(int fark) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fark);
        return c.get(Calendar.DAY_OF_MONTH) + "\t" + (c.get(Calendar.MONTH) + 1);
    }

    /** The text that the share chooser that the screen started last sends. */
    static String paylasilan(Activity ekran) {
        Intent secici = shadowOf(ekran).getNextStartedActivity();
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        return paylas.getStringExtra(Intent.EXTRA_TEXT);
    }
}
