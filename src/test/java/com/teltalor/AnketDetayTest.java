package com.teltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Voting in a poll. */
public class AnketDetayTest extends SunucuTesti {

    private static String metin(View kok, int id) {
        return ((TextView) kok.findViewById(id)).getText().toString();
    }

    private static void paylariDogrula(ListView liste, double... paylar) {
        shadowOf(liste).populateItems();
        for (int i = 0; i < paylar.length; i++) {
            assertEquals("% " + String.format("%.2f", paylar[i]), metin(liste.getChildAt(i), R.id.itemAnketAciklama));
        }
    }

    @Test
    public void aConfirmedTapCountsTheVoteAndThenShowsTheOptionsVotes() throws Exception {
        sunucuyuBaslat("anket\t1\t2026-12-01\tMevsim", "secenek\t1\t1\t3\tYaz", "secenek\t2\t1\t1\tKış");
        Anket anket = dokun(R.id.relative6_1, Anket.class);
        shadowOf(anket.anketList).populateItems();
        shadowOf(anket.anketList).performItemClick(0);
        AnketDetay ekran = ac(anket, AnketDetay.class);
        assertEquals("Mevsim", ekran.anketDetayBaslik.getText().toString());
        ListView liste = ekran.anketDetayList;
        paylariDogrula(liste, 75, 25);

        shadowOf(liste).performItemClick(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cevabınız : Kış", metin(dialog.getWindow().getDecorView(), R.id.custom_dialog_text));
        dialog.findViewById(R.id.custom_dialog_kaydet_button).performClick();
        bekle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ekran).getStringSet("AnketDoneList", null).contains("1"));
        paylariDogrula(liste, 60, 40);

        shadowOf(liste).performItemClick(1);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Toplam 2 oy verilmiş.", metin(dialog.getWindow().getDecorView(), R.id.custom_dialog_text));
        assertEquals(View.GONE, dialog.findViewById(R.id.custom_dialog_vazgec_button).getVisibility());
    }
}
