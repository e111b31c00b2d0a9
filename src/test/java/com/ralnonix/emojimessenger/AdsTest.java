/*
 * Robolectric tests of the ad rules: an interstitial on the seventh sticker tap and on leaving a
 * pack, a rewarded ad that can be shown again, and no interstitials once ads are removed. Shown
 * interstitials are counted from log lines tagged "TAG". The static tap counter is reset before
 * each test so one test's taps do not carry into the next.
 */
package com.ralnonix.emojimessenger;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.activities.EmojiActivity;
import com.ralnonix.emojimessenger.activities.MainActivity;
import com.ralnonix.emojimessenger.ads.GoogleRewardedAds;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.ralnonix.emojimessenger.Ui.app;
import static com.ralnonix.emojimessenger.Ui.idle;
import static com.ralnonix.emojimessenger.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void resetTheTapCounter() {
        Supporter.counterAds = 0;
    }

    /**
     * Counts only the "The ad was shown." messages, so other logs under the same tag are ignored.
     */
    private static long interstitialsShown() {
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals("The ad was shown.")).count();
    }

    /**
     * Six taps, each followed by dismissing the sticker dialog, must show no interstitial. The
     * seventh tap, on sticker 0, leaves its dialog open for the caller.
     */
    private static EmojiActivity tapSevenStickers() {
        EmojiActivity emoji = Ui.start(EmojiActivity.class, new Intent(app(), EmojiActivity.class)
                .putExtra("stickerList", "smiley_1 smiley_2 smiley_3 smiley_4 smiley_5 smiley_6")
                .putExtra("emojiTitle", "Smileys"));
        RecyclerView stickers = emoji.findViewById(R.id.myRecyclerview);
        for (int i = 0; i < 6; i++) {
            tap(stickers, i);
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(0, interstitialsShown());
        tap(stickers, 0);
        return emoji;
    }

    @Test
    public void interstitialShowsOnTheSeventhTapAndWhenLeaving() {
        EmojiActivity emoji = tapSevenStickers();
        assertEquals(1, interstitialsShown());
        // The counter is back at 0 after the seventh tap, so counting starts over.
        assertEquals(0, Supporter.counterAds);

        ShadowDialog.getLatestDialog().dismiss();
        emoji.onBackPressed();
        // Leaving with a back press shows one more interstitial and finishes the screen.
        assertEquals(2, interstitialsShown());
        assertTrue(emoji.isFinishing());
    }

    @Test
    public void rewardedAdLoadedAgainWhileShowingStaysReadyAfterItIsClosed() {
        MainActivity main = Ui.start(MainActivity.class, null);
        // The rewarded ad is tied to a pack, and showing it opens that pack in EmojiActivity, as
        // the next assertion checks.
        GoogleRewardedAds rewarded = GoogleRewardedAds.getInstance(new DataClass("Smiles", "http://localhost:8000/smiles.zip"));
        rewarded.loadGoogleRewardedAd(main);
        idle();
        assertTrue(rewarded.showGoogleRewardedAd(main));
        assertEquals(EmojiActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
        idle();
        // The second show succeeding checks that the ad is still ready after the first one closes.
        assertTrue(rewarded.showGoogleRewardedAd(main));
    }

    @Test
    public void noAdsOnceRemoveAdsIsBought() {
        Ui.buy(Supporter.REMOVE_ADS_PRODUCT_KEY);
        EmojiActivity emoji = tapSevenStickers();
        emoji.onBackPressed();
        assertEquals(0, interstitialsShown());
        // With ads removed, the seven taps and the back press show nothing and also leave the
        // counter at 0.
        assertEquals(0, Supporter.counterAds);
    }
}
