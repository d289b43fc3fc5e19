package com.teltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home screen, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, String extra, Object value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, extra == null ? null : intent.getExtras().get(extra));
    }

    @Test
    public void overlayIsGoneOnceTheFadeEnds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(View.VISIBLE, controller.get().fadeRelative.getVisibility());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, controller.get().fadeRelative.getVisibility());
    }

    @Test
    public void eachTileOpensItsScreenWithItsExtras() {
        Object[][] tiles = {
                {R.id.relative1, TarihteBugun.class, null, null},
                {R.id.relative2, GununSozu.class, "GunlukKategori", 1},
                {R.id.relative3, YeniEklenenler.class, null, null},
                {R.id.relative4, BilgiSayfasi.class, "HangiBilgi", 1},
                {R.id.relative5, BilgiSayfasi.class, "HangiBilgi", 2},
                {R.id.relative6, BilgiSayfasi.class, "HangiBilgi", 3},
                {R.id.relative6_1, Anket.class, null, null},
                {R.id.relative6_2, GununSozu.class, "GunlukKategori", 2},
                {R.id.relative6_3, GununSozu.class, "GunlukKategori", 3},
                {R.id.relative6_3_1, GununSozu.class, "GunlukKategori", 4},
                {R.id.relative6_4, GunlukBurc.class, null, null},
                {R.id.relative7, Begenilerim.class, null, null},
                {R.id.relative8, Top100.class, null, null},
        };
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            Intent intent = started();
            assertOpens((Class<?>) tile[1], (String) tile[2], tile[3], intent);
            if (tile[1] == BilgiSayfasi.class) {
                String[] titles = {"Genel Kültür", "Sanat & Edebiyat & Spor", "Tarih & Coğrafya & Din"};
                assertEquals(titles[(Integer) tile[3] - 1], intent.getStringExtra("HangiBaslik"));
            }
        }
        assertNull(started());
    }

    @Test
    public void theEndOfASpinOpensTheScreenOfItsAngleBand() {
        Object[][] spins = {
                {400, TarihteBugun.class, null, null},
                {499, GununSozu.class, "GunlukKategori", 1},
                {650, BilgiSayfasi.class, "HangiBilgi", 3},
                {723, Anket.class, null, null},
                {849, GununSozu.class, "GunlukKategori", 3},
                {949, Begenilerim.class, null, null},
                {1000, Top100.class, null, null},
        };
        for (final Object[] spin : spins) {
            activity.r = new Random() {
                @Override
                public int nextInt(int bound) {
                    return (Integer) spin[0] - 400;
                }
            };
            activity.rotateImage.performClick();
            assertNull(started());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertOpens((Class<?>) spin[1], (String) spin[2], spin[3], started());
        }
    }

    @Test
    public void thePrivacyTextOpensThePolicyInABrowser() {
        activity.textprivacy.performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.appmaker.example/teltalor_privacy_policy.html", intent.getDataString());
    }
}
