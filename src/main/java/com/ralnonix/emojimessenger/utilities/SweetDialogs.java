/*
 * Shows the app's confirmation, notice and progress dialogs built on SweetAlertDialog, and does
 * the list changes a confirm press asks for. On confirm, each delete dialog changes the caller's
 * list in place and tells the caller's adapter or RecyclerView which rows changed. It then writes
 * the whole list back as JSON to shared preferences through Supporter and turns the same dialog
 * into a success notice. The add-or-share dialog reads the favorite list from shared preferences
 * instead of taking it from the caller. One instance from getInstance holds the progress dialog,
 * so progressDialog must run before stopProgress on it.
 */
package com.ralnonix.emojimessenger.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.adapters.EmojiAdapter;
import com.ralnonix.emojimessenger.adapters.FavoriteAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * getInstance creates the single instance on its first call and checks and sets the static field
 * without synchronization.
 */
public class SweetDialogs {
    private static SweetDialogs instance;
    /**
     * Holds the dialog made by the latest progressDialog call, and stopProgress acts on it. A
     * second progressDialog call replaces this reference, so the earlier spinner can no longer be
     * stopped through this class.
     */
    SweetAlertDialog pDialog;

    public static SweetDialogs getInstance() {
        if (instance == null) {
            instance = new SweetDialogs();
        }
        return instance;
    }

    private SweetDialogs() {
    }


    /**
     * Asks to delete the favorite pack at position. The title reads that entry at once and names
     * it in upper case, so a folder name "cats" appears as 'CATS'. position must be a valid index
     * both when the dialog is shown and when confirm is pressed.
     */
    public void deleteWithSweetDialog_FavPack(final int position, final Context context, final List<DataClass> lstfavImages, final FavoriteAdapter mAdapter) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.areYouSure) + " '" + lstfavImages.get(position).getFolderName().toUpperCase() + "' " + context.getString(R.string.stickerPack))
                .setCustomImage(R.drawable.ic_delete_all)
                .setContentText(context.getString(R.string.youcanAddIt))
                .setConfirmText(context.getString(R.string.yesDeleteIt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // remove from lstfavImages
                        lstfavImages.remove(position);
                        // nortify mAdapter
                        mAdapter.notifyItemRemoved(position);
                        // SAVE ARRAYLIST IN SHARED PREFERENCES
                        String jsonFavImages = Supporter.toJson(context, lstfavImages);
                        // The whole remaining list is serialized and overwrites the value under
                        // the favorite-pack key, so the delete persists and the stored favorites
                        // match the list on screen.
                        Supporter.saveToSharedPreference(context, jsonFavImages, context.getString(R.string.favoritePackSharedPrefference));
                        // Reuses the open dialog as the success notice. Clearing the confirm
                        // listener means the next confirm press no longer runs this delete.
                        sDialog.setTitleText(context.getString(R.string.deleted))
                                .setContentText(context.getString(R.string.yourStickerPackDeleted))
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    /**
     * Deletes every favorite pack. notifyDataSetChanged is used because all rows are gone at once,
     * and the empty list is still serialized and saved, which replaces the stored favorites.
     */
    public void deleteAllFavPacksSweetDialog(final Context context, final List<DataClass> lstfavImages, final FavoriteAdapter mAdapter) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.areYouSureDeleteAllPacks))
                .setCustomImage(R.drawable.ic_delete_all)
                .setContentText(context.getString(R.string.youcanAddItAnyTime))
                .setConfirmText(context.getString(R.string.yesDeleteAll))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // remove from lstfavImages
                        lstfavImages.clear();
                        // nortify mAdapter
                        mAdapter.notifyDataSetChanged();
                        // SAVE ARRAYLIST IN SHARED PREFERENCES
                        String jsonFavImages = Supporter.toJson(context, lstfavImages);
                        Supporter.saveToSharedPreference(context, jsonFavImages, context.getString(R.string.favoritePackSharedPrefference));
                        sDialog.setTitleText(context.getString(R.string.deleted))
                                .setContentText(context.getString(R.string.allStickerDeleted))
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    /**
     * Same flow as deleting all packs, but the empty list is saved under the favorite-images key.
     * Favorite stickers and favorite packs are therefore stored separately, and this call leaves
     * the packs untouched.
     */
    public void deleteAllStickersSweetDialog(final Context context, final List<DataClass> lstfavImages, final EmojiAdapter mAdapter) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.areYouSureDeleteAllSticker))
                .setCustomImage(R.drawable.ic_delete_all)
                .setContentText(context.getString(R.string.youcanAddItAnyTime))
                .setConfirmText(context.getString(R.string.yesDeleteAll))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // remove from lstfavImages
                        lstfavImages.clear();
                        // nortify mAdapter
                        mAdapter.notifyDataSetChanged();
                        // SAVE ARRAYLIST IN SHARED PREFERENCES
                        String jsonFavImages = Supporter.toJson(context, lstfavImages);
                        Supporter.saveToSharedPreference(context, jsonFavImages, context.getString(R.string.sharedPrefferenceFavImages));
                        sDialog.setTitleText(context.getString(R.string.deleted))
                                .setContentText(context.getString(R.string.allStickerDeleted))
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    /**
     * Deletes one favorite sticker, opened from the caller's AlertDialog. On confirm it removes
     * the entry, drops the row's view from recyclerView, updates the adapter, saves the list under
     * the favorite-images key and hides the caller's dialog.
     */
    public void deleteWithSweetDialog(final int position,
                                      final Context context,
                                      final List<DataClass> lstfavImages, final RecyclerView recyclerView,
                                      final EmojiAdapter mAdapter, final AlertDialog dialog) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.areYouSureDeleteThisSticker))
                .setCustomImage(R.drawable.ic_delete_all)
                .setContentText(context.getString(R.string.youcanAddItAnyTime))
                .setConfirmText(context.getString(R.string.yesDeleteIt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // remove from lstfavImages
                        lstfavImages.remove(position);
                        // nortify mAdapter
                        recyclerView.removeView(recyclerView.getLayoutManager().findViewByPosition(position));
                        // notifyItemRemoved takes the row out. notifyItemRangeChanged from
                        // position then binds the later rows again, because each of them now sits
                        // one index lower.
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyItemRangeChanged(position, lstfavImages.size());
                        String jsonFavImages = Supporter.toJson(context, lstfavImages);
                        Supporter.saveToSharedPreference(context, jsonFavImages, context.getString(R.string.sharedPrefferenceFavImages));
                        // hide, rather than dismiss, leaves the caller's AlertDialog object able
                        // to be shown again.
                        dialog.hide();
                        sDialog.setTitleText(context.getString(R.string.deleted))
                                .setContentText(context.getString(R.string.stickerDeleted))
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    /**
     * Removes a recent entry, its view and its row in the RecyclerView's adapter.
     */
    public void deleteRecentWithSweetDialog(final int position, final Context context, final List<DataClass> lstfavImages, final RecyclerView recyclerView) {
        // Asks to delete a recent entry. The pack name is built into the title when the dialog is
        // shown, from the entry at position at that moment.
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.areYouSure) + " '" + lstfavImages.get(position).getFolderName().toUpperCase() + "' ?")
                .setCustomImage(R.drawable.ic_delete_all)
                .setConfirmText(context.getString(R.string.yesDeleteIt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // keep the name of the pack before it is removed
                        String deletedFolderName = lstfavImages.get(position).getFolderName().toUpperCase();
                        // remove from lstfavImages
                        lstfavImages.remove(position);
                        // remove the view from recyclerView and notify its adapter
                        recyclerView.removeView(recyclerView.getLayoutManager().findViewByPosition(position));
                        recyclerView.getAdapter().notifyItemRemoved(position);
                        // SAVE ARRAYLIST IN SHARED PREFERENCES
                        String jsonFavImages = Supporter.toJson(context, lstfavImages);
                        // The list is saved under the recent key, so this touches neither
                        // favorites store.
                        Supporter.saveToSharedPreference(context, jsonFavImages, context.getString(R.string.recentSharedPrefference));
                        // Uses the name read before removal. After remove(position), that index
                        // holds the next entry or is past the end.
                        sDialog.setTitleText(context.getString(R.string.deleted))
                                .setContentText("'" + deletedFolderName + "' " + context.getString(R.string.packDeleted))
                                .setConfirmText(context.getString(R.string.ok))
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                })
                .show();
    }

    /**
     * A null folder name means there is no pack to name, so a generic "added to favorites" title
     * is shown. Otherwise the title starts with the quoted, upper-cased folder name.
     */
    public void addedToFavSweetAlert(Context context, DataClass dc) {
        if (dc.getFolderName() != null) {
            new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText("'" + dc.getFolderName().toUpperCase() + "' " + context.getString(R.string.addedToFavPack))
                    .setCustomImage(R.drawable.ic_addfavorite)
                    .setConfirmText(context.getString(R.string.ok))
                    .show();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText(context.getString(R.string.addedToFavorites))
                    .setCustomImage(R.drawable.ic_addfavorite)
                    .setConfirmText(context.getString(R.string.ok))
                    .show();
        }
    }

    /**
     * Only informs that a paid pack can't be added to favorites. Nothing is changed or saved.
     */
    public void proStickersSweetAlert(Context context, DataClass dc) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.youcantAdd) + " '" + dc.getFolderName().toUpperCase() + "' " + context.getString(R.string.purchaseToAddToFav))
                .setCustomImage(R.drawable.ic_information)
                .setConfirmText(context.getString(R.string.ok))
                .show();
    }

    /**
     * Only informs that a pack must be downloaded before it can be added to favorites. Nothing is
     * changed or saved.
     */
    public void emptyStickersSweetAlert(Context context, DataClass dc) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.youcantAdd) + " '" + dc.getFolderName().toUpperCase() + "' " + context.getString(R.string.downloadToAddToFav))
                .setCustomImage(R.drawable.ic_information)
                .setConfirmText(context.getString(R.string.ok))
                .show();
    }

    /**
     * Plain notice with a single OK button and no action attached.
     */
    public void savedToGallerySweetAlert(Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.savedToGallery))
                .setCustomImage(R.drawable.ic_gallery)
                .setConfirmText(context.getString(R.string.ok))
                .show();
    }

    /**
     * Offers two actions. Confirm adds dataClass to the stored favorite packs if it is not already
     * there, and cancel shares the app.
     */
    public void addshareSweetDialog(final Context context, final DataClass dataClass) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(context.getString(R.string.favOrShare))
                .setCustomImage(R.drawable.ic_info_more_options)
                .setContentText(context.getString(R.string.addThisToFav) + "\n" + context.getString(R.string.or) + "\n" + context.getString(R.string.shareThisApp))
                .setConfirmText(context.getString(R.string.addToFav))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        // Reads the stored favorites rather than a caller's list. A null result
                        // means nothing has been saved yet, and an empty list is used.
                        String jsonFavImages = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.favoritePackSharedPrefference));
                        List<DataClass> lstfavImages;
                        boolean isAlreadyAdded = false;
                        if (jsonFavImages != null) {
                            lstfavImages = Supporter.fromJson(jsonFavImages);
                        } else {
                            lstfavImages = new ArrayList<>();
                        }

                        // check if already added
                        for (DataClass obj : lstfavImages) {
                            // Stored entries without a folder name are skipped. The others count
                            // as a match when the String hash codes of the two folder names are
                            // equal, and the loop keeps scanning after a match.
                            if (obj.getFolderName() != null) {
                                if (obj.getFolderName().hashCode() == dataClass.getFolderName().hashCode()) {
                                    isAlreadyAdded = true;
                                }
                            }
                        }

                        // add only if not already in favorites
                        if (!isAlreadyAdded) {
                            // Appends at the end, so the new pack is last in the saved order.
                            lstfavImages.add(dataClass);
                            // SAVE ARRAYLIST IN SHARED PREFERENCES
                            String jsonFavImages_ = Supporter.toJson(context, lstfavImages);
                            Supporter.saveToSharedPreference(context, jsonFavImages_, context.getString(R.string.favoritePackSharedPrefference));
                            sDialog.setTitleText(context.getString(R.string.stickerPackAdded))
                                    .setContentText(context.getString(R.string.addedToFavorites))
                                    .setConfirmText(context.getString(R.string.ok))
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            // When the pack is already present, nothing is saved and the dialog
                            // keeps its current state; only a toast is shown.
                            Supporter.showToast(context, context.getString(R.string.favPackAlreadyAdded));
                        }
                    }
                })
                .setCancelText(context.getString(R.string.sharewithFriends))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Runtime permissions start at API 23 (M). Below that the app is shared
                        // directly. From M on, a missing permission is only requested, so sharing
                        // needs a later press.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The cast requires the Context passed in to be an Activity on API 23
                            // and above.
                            if (Supporter.checkPermission((Activity) context)) {
                                Supporter.shareMyAppWithIcon(context);

                            } else {
                                Supporter.requestPermission((Activity) context);
                            }
                        } else {
                            Supporter.shareMyAppWithIcon(context);
                        }
                        // Dismisses in every branch, including when only the permission request
                        // was made.
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Creates a spinner dialog, stores it in pDialog so stopProgress can end it, and shows it at
     * once.
     */
    public void progressDialog(Context context) {
        pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        // Color.parseColor turns the hex string into an ARGB int for the spinner bar.
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setCustomImage(R.drawable.sample);
        pDialog.setTitleText(context.getString(R.string.wait) + " " + context.getString(R.string.preparingDownload));
        // Not cancelable, so the back button does not close it; stopProgress is the only way this
        // class closes it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Stops the spinner before dismissing. It acts on the dialog from the latest progressDialog
     * call on this instance.
     */
    public void stopProgress() {
        pDialog.getProgressHelper().stopSpinning();
        pDialog.dismiss();
    }


}
