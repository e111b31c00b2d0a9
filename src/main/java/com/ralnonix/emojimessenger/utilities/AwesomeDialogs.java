/*
 * Lazily created singleton that builds AwesomeDialog library dialogs for the app. One is an unlock
 * prompt whose three buttons start ads for a pack, buy a given product or buy the all-products
 * key. Another offers to save a pack to favorites, kept as a JSON list in shared preferences, or
 * to share the app. The progress dialog is held in a field so stopProgressAwesome can hide the one
 * shown last, so progressDialogAwesome has to be called first.
 */
package com.ralnonix.emojimessenger.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.ads.AdsManager;

import java.util.ArrayList;
import java.util.List;

public class AwesomeDialogs {
    private static AwesomeDialogs instance;
    /**
     * Set only by progressDialogAwesome; each call replaces it.
     */
    AwesomeProgressDialog awesomeProgressDialog;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static AwesomeDialogs getInstance() {
        if (instance == null) {
            instance = new AwesomeDialogs();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private AwesomeDialogs() {
    }

    /**
     * The title wraps the upper-cased folder name in quotes, so folder "cats" shows as unlock text
     * + " 'CATS'". packName is placed between the purchase and pack strings on the neutral button.
     */
    public void inappAwesomeDialog(final Context context, final DataClass dataClass, String packName, final View view,final String productKey) {
        new AwesomeInfoDialog(context)
                .setTitle(context.getString(R.string.unlock) + " " + "'" + dataClass.getFolderName().toUpperCase() + "'")
                .setMessage(context.getString(R.string.waitABitToOpen) + "\n" + context.getString(R.string.or) + "\n" + context.getString(R.string.permanentlyUnlock))
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_unlock, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText(context.getString(R.string.watchFullAd))
                .setPositiveButtonbackgroundColor(R.color.mainColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNeutralButtonText(context.getString(R.string.purchase) + " " + packName + " " + context.getString(R.string.pack))
                .setNeutralButtonbackgroundColor(R.color.watchAdColor)
                .setNeutralButtonTextColor(R.color.white)
                .setNegativeButtonText(context.getString(R.string.purchaseUnlock))
                .setNegativeButtonbackgroundColor(R.color.favoriteColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // The casts here and in the purchase handlers require context to be an
                        // Activity.
                        AdsManager.getInstance(dataClass).runAllAds((Activity) context, view);
                    }
                })
                .setNeutralButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // Buys the pack-specific key passed by the caller, while the negative
                        // button always buys the all-products key.
                        InAppPurchase.getInstance().purchaseProduct((Activity) context, productKey);
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        InAppPurchase.getInstance().purchaseProduct((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY);
                    }
                })
                .show();
    }

    public void addshareAwesomeDialog(final Context context, final DataClass dataClass) {
        // The favorites list is read once, when the dialog is built, and captured by the
        // positive-button handler.
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.favoritePackSharedPrefference));
        final List<DataClass> lstFavPack;
        // With nothing saved yet, the handler starts from an empty list.
        if (json != null) {
            lstFavPack = Supporter.fromJson(json);
        } else {
            lstFavPack = new ArrayList<>();
        }

        new AwesomeInfoDialog(context)
                .setTitle("Add to Favorites OR Share with Friends")
                .setMessage("Add this Sticker's Pack to Favorites" + "\n" + "AND" + "\n" + "Share this App with Friends")
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(true)
                .setPositiveButtonText("Add to Favorites")
                .setPositiveButtonbackgroundColor(R.color.dialogErrorBackgroundColor)
                .setPositiveButtonTextColor(R.color.white)
                .setNegativeButtonText("Share with Friends")
                .setNegativeButtonbackgroundColor(R.color.dialogInfoBackgroundColor)
                .setNegativeButtonTextColor(R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // A pack counts as a favorite when any saved entry has an equal hashCode;
                        // the loop visits every entry.
                        boolean isFav = false;
                        for (DataClass dc : lstFavPack) {
                            if (dc.hashCode() == dataClass.hashCode()) {
                                isFav = true;
                            }
                        }
                        // A new pack is appended and the whole list is written back under the same
                        // key, so a second tap in the same dialog finds it and shows the toast.
                        if (!isFav) {
                            lstFavPack.add(dataClass);
                            String json = Supporter.toJson(context, lstFavPack);
                            Supporter.saveToSharedPreference(context, json, context.getString(R.string.favoritePackSharedPrefference));
                            SweetDialogs.getInstance().addedToFavSweetAlert(context, dataClass);
                        } else {
                            Supporter.showToast(context, context.getString(R.string.favAlreadyAdded));
                        }
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        Supporter.shareMyAppWithIcon(context);
                    }
                })
                .show();
    }

    public void progressDialogAwesome(Context context) {
        // A new dialog on each call; the previous one is no longer referenced by this object.
        awesomeProgressDialog = new AwesomeProgressDialog(context);
        awesomeProgressDialog.setTitle(context.getString(R.string.wait));
        awesomeProgressDialog.setMessage(context.getString(R.string.preparingDownload));
        awesomeProgressDialog.setColoredCircle(R.color.dialogInfoBackgroundColor);
        awesomeProgressDialog.setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white);
        // Not cancelable, so the user cannot dismiss it; it stays until stopProgressAwesome hides
        // it.
        awesomeProgressDialog.setCancelable(false);
        awesomeProgressDialog.show();
    }

    public void stopProgressAwesome() {
        // Acts on the dialog from the latest progressDialogAwesome call; calling this before any
        // such call leaves the field null.
        awesomeProgressDialog.hide();
    }
}
