/*
 * Holds sticker pack data for list items and builds those lists. Bundled packs come from one
 * '@'-separated string of drawable names and carry resource ids. Downloadable packs start as name
 * and link pairs saved as JSON under a preference key, and are later filled in with file paths
 * read from the app's external files folder. Purchase flags read through InAppPurchase decide
 * whether an item carries the pro label. The static lstDownloadedData list holds whatever the last
 * load read back from preferences, and the storage helpers share one path layout: external storage
 * root plus /Android/data/<package>/files/<folder>.
 */
package com.ralnonix.emojimessenger.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.ralnonix.emojimessenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataClass {

    /**
     * Raw space-separated sticker name string of one bundled folder, kept as given before
     * Supporter.removeEmptyEntries runs on it.
     */
    public String imgTempHolder;
    /**
     * Drawable resource id of the cover sticker of a bundled folder, or 0 when getIdentifier found
     * no drawable by that name.
     */
    public Integer imgPath;
    /**
     * Drawable ids of the first six stickers of a bundled folder, in split order.
     */
    private Integer sticker1, sticker2, sticker3, sticker4, sticker5, sticker6;
    /**
     * For downloaded packs, mainImage and img1 to img6 are absolute file paths and count is a
     * display label such as "Stickers : 12".
     */
    private String mainImage, folderName, count, img1, img2, img3, img4, img5, img6, link;
    /**
     * proLabel is either a drawable id for the pro badge or null when the item is unlocked;
     * downloadPanel takes a View visibility constant.
     */
    private Integer proLabel, downloadPanel;

    /**
     * Every sticker path of a downloaded pack; setListImgs stores the caller's list object itself
     * rather than a copy.
     */
    private List<String> listImgs = new ArrayList<>();

    /**
     * Shared by all callers. Each load in the second displayData replaces it with the list parsed
     * from preferences, and that same list is then edited in place and saved back.
     */
    static List<DataClass> lstDownloadedData = new ArrayList<>();

    // Creating a function to set List
    public void setListImgs(List<String> listImgs) {
        this.listImgs = listImgs;
    }

    // Creating a getter function to return the list
    public List<String> getListImgs() {
        return listImgs;
    }

    public DataClass(Integer imgPath) {
        this.imgPath = imgPath;
    }

    public DataClass(String mainImage, String folderName, String count, String img1, String img2, String img3,
                     String img4, String img5, String img6, List<String> listImgs) {
        this.mainImage = mainImage;
        this.folderName = folderName;
        this.count = count;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.img6 = img6;
        this.listImgs = listImgs;
    }

    public DataClass(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * Unlocked download entry; proLabel stays null.
     */
    public DataClass(String folderName, String link) {
        this.folderName = folderName;
        this.link = link;
    }


    /**
     * Locked download entry carrying the pro badge drawable id.
     */
    public DataClass(String folderName, String link, Integer proLabel) {
        this.folderName = folderName;
        this.link = link;
        this.proLabel = proLabel;
    }

    public DataClass(String mainImage, String folderName, String count, Integer proLabel, String img1, String img2,
                     String img3, String img4, String img5, String img6) {
        this.mainImage = mainImage;
        this.folderName = folderName;
        this.count = count;
        this.proLabel = proLabel;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.img6 = img6;
    }

    public String getMainImage() {
        return mainImage;
    }


    public String getFolderName() {
        return folderName;
    }

    public String getCount() {
        return count;
    }


    public Integer getProLabel() {
        return proLabel;
    }

    public String getLink() {
        return link;
    }

    public Integer getDownloadPanel() {
        return downloadPanel;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setProLabel(Integer proLabel) {
        this.proLabel = proLabel;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDownloadPanel(Integer downloadPanel) {
        this.downloadPanel = downloadPanel;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getImg5() {
        return img5;
    }

    public String getImg6() {
        return img6;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public void setImg5(String img5) {
        this.img5 = img5;
    }

    public void setImg6(String img6) {
        this.img6 = img6;
    }

    /**
     * Builds one entry per folder name, pairing folderNames[i] with links[i], so links must be at
     * least as long as folderNames. When neither the unlock-all key nor PRODUCT_ID is purchased,
     * indices up to length/2 stay free. For example, with 5 folders 5/2 is 2, so entries 0 to 2
     * are free and entries 3 and 4 get the badge. The result overwrites the JSON under
     * SHAREDPREFKEY, which the second displayData reads later. The context must be an Activity
     * because of the cast for the preference lookup.
     */
    public static List<DataClass> displayData(Context context, String[] folderNames, String[] links
            , String PRODUCT_ID, String SHAREDPREFKEY) {
        List<DataClass> lstZipAnimatedFiles = new ArrayList<>();

        for (int i = 0; i < folderNames.length; i++) {
            String folderName = Supporter.capitalizeFirstLetter(folderNames[i]);

            // Unlock-all is checked first; either purchase gives every entry the two-argument
            // constructor, which leaves the badge off.
            if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                lstZipAnimatedFiles.add(new DataClass(folderName, links[i]));
            } else if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, PRODUCT_ID)) {
                lstZipAnimatedFiles.add(new DataClass(folderName, links[i]));
            } else {
                // Items in the second half are marked as pro
                if (i <= folderNames.length / 2) {
                    lstZipAnimatedFiles.add(new DataClass(folderName, links[i]));
                } else {
                    lstZipAnimatedFiles.add(new DataClass(folderName, links[i], R.drawable.prolabel));
                }
            }
        }
        Supporter.saveToSharedPreference(context, Supporter.toJson(context, lstZipAnimatedFiles), SHAREDPREFKEY);

        return lstZipAnimatedFiles;
    }

    /**
     * Fills entry i of the saved list from the files downloaded into folderName and returns the
     * whole list. The preference JSON must already hold an entry at index i, as written by the
     * first displayData.
     */
    public static List<DataClass> displayData(Context context, View view, int i, String folderName, String SHAREDPREFKEY
            , String PRODUCT_ID) {

        List<String> stickers = getImagesFromStorage(context, folderName);

        String json = Supporter.retreiveFromSharedPreference(context, SHAREDPREFKEY);
        // When nothing is stored under the key, the static list keeps its previous contents and is
        // used as is.
        if (json != null) {
            lstDownloadedData = Supporter.fromJson(json);
        }

        // Reading indices 0 to 5 below requires the folder to hold at least six entries.
        if (stickers.size() > 0) {

            String mainImage = stickers.get(new Random().nextInt(stickers.size()));// Random sticker as the main image
            String img1 = stickers.get(0);
            String img2 = stickers.get(1);
            String img3 = stickers.get(2);
            String img4 = stickers.get(3);
            String img5 = stickers.get(4);
            String img6 = stickers.get(5);

            lstDownloadedData.get(i).setMainImage(mainImage);
            lstDownloadedData.get(i).setFolderName(folderName);
            // The count covers every entry in the folder; for example, 12 files give "Stickers :
            // 12".
            lstDownloadedData.get(i).setCount("Stickers : " + stickers.size());
            lstDownloadedData.get(i).setImg1(img1);
            lstDownloadedData.get(i).setImg2(img2);
            lstDownloadedData.get(i).setImg3(img3);
            lstDownloadedData.get(i).setImg4(img4);
            lstDownloadedData.get(i).setImg5(img5);
            lstDownloadedData.get(i).setImg6(img6);
            lstDownloadedData.get(i).setListImgs(stickers);
            // The download panel is hidden for this entry because its files were found on disk.
            lstDownloadedData.get(i).setDownloadPanel(View.GONE);

            // A purchase clears the badge on every saved entry, not just entry i, so the saved
            // JSON shows the whole pack list as unlocked.
            if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, Supporter.UNLOCK_ALL_PRODUCT_KEY)) {
                for (DataClass dataClass : lstDownloadedData) {
                    if (dataClass.getProLabel() != null) {
                        dataClass.setProLabel(null);
                    }
                }
            } else if (InAppPurchase.getInstance().getPurchaseItemValueFromPref((Activity) context, PRODUCT_ID)) {
                for (DataClass dataClass : lstDownloadedData) {
                    if (dataClass.getProLabel() != null) {
                        dataClass.setProLabel(null);
                    }
                }
            }
            // Saves the whole edited list back under the same key, so the next call sees these
            // changes.
            Supporter.saveToSharedPreference(context, Supporter.toJson(context, lstDownloadedData), SHAREDPREFKEY);
        }
        // An empty folder returns the saved list unchanged and skips the save.
        return lstDownloadedData;
    }

    /**
     * Returns absolute paths of every entry in the folder, subdirectories included, in the order
     * listFiles gives, which File does not guarantee. A missing folder yields an empty list.
     */
    public static List<String> getImagesFromStorage(Context context, String folderName) {
        List<String> lstImages = new ArrayList<>();

        String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/" + folderName;

        File folder = new File(PATH);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (int j = 0; j < files.length; j++) {
                lstImages.add(files[j].getAbsolutePath());
            }
        }
        return lstImages;
    }

    /**
     * Bundled folder entry built from drawable ids rather than file paths.
     */
    public DataClass(int imgPath, String folderName, String imgTemp, String count, Integer sticker1, Integer sticker2,
                     Integer sticker3, Integer sticker4, Integer sticker5, Integer sticker6) {
        this.imgPath = imgPath;
        this.folderName = folderName;
        this.imgTempHolder = imgTemp;
        this.count = count;

        this.sticker1 = sticker1;
        this.sticker2 = sticker2;
        this.sticker3 = sticker3;
        this.sticker4 = sticker4;
        this.sticker5 = sticker5;
        this.sticker6 = sticker6;
    }


    public Integer getImgPath() {
        return imgPath;
    }

    public String getTempImages() {
        return imgTempHolder;
    }

    public Integer getSticker1() {
        return sticker1;
    }

    public Integer getSticker2() {
        return sticker2;
    }

    public Integer getSticker3() {
        return sticker3;
    }

    public Integer getSticker4() {
        return sticker4;
    }

    public Integer getSticker5() {
        return sticker5;
    }

    public Integer getSticker6() {
        return sticker6;
    }

    // Folders are separated by '@', sticker names within a folder by spaces
    public static List<DataClass> displayData(Context context, String folder, String[] folderNames) {

        // Segment i of the split string pairs with folderNames[i], so the string needs at least as
        // many '@' segments as there are names. After Supporter.removeEmptyEntries, each segment
        // must name at least six drawables. For example, "a b c d e f g" gives a random one of the
        // seven names as the cover, a to f as sticker1 to sticker6, and the label "Strickers : 7".
        List<DataClass> lstFolderNames = new ArrayList<>();

        String[] arrayGetFolders = folder.split("@");

        for (int i = 0; i < folderNames.length; i++) {

            String temp = arrayGetFolders[i];

            String[] arrayGetStickers = temp.split(" ");

            arrayGetStickers = Supporter.removeEmptyEntries(arrayGetStickers);

            // The cover is picked uniformly from all names in the segment, so it can differ
            // between calls.
            int random = new Random().nextInt((arrayGetStickers.length));

            String pick1 = arrayGetStickers[random];

            // getIdentifier returns 0 for a name with no matching drawable, and that 0 is stored
            // unchanged.
            int imgPath = context.getResources().getIdentifier(pick1, "drawable", context.getPackageName());
            int sticker1 = context.getResources().getIdentifier(arrayGetStickers[0], "drawable", context.getPackageName());
            int sticker2 = context.getResources().getIdentifier(arrayGetStickers[1], "drawable", context.getPackageName());
            int sticker3 = context.getResources().getIdentifier(arrayGetStickers[2], "drawable", context.getPackageName());
            int sticker4 = context.getResources().getIdentifier(arrayGetStickers[3], "drawable", context.getPackageName());
            int sticker5 = context.getResources().getIdentifier(arrayGetStickers[4], "drawable", context.getPackageName());
            int sticker6 = context.getResources().getIdentifier(arrayGetStickers[5], "drawable", context.getPackageName());


            // The unfiltered segment text is kept as imgTempHolder.
            lstFolderNames.add(new DataClass(imgPath, folderNames[i], temp, "Strickers : "
                    + arrayGetStickers.length, sticker1, sticker2, sticker3, sticker4, sticker5, sticker6));

        }
        return lstFolderNames;
    }


    // True when the folder has no entries or its first entry is not a file
    public static boolean isEmptyFolderInStorage(Context context, String folderName) {
        // A path that is missing or is not a directory leaves the result false.
        boolean status = false;

        String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/" + folderName;

        File folder = new File(PATH);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            // Which entry counts as first depends on the order listFiles returns.
            if (files.length <= 0 || !files[0].isFile()) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Removes empty pack folders directly under the app's external files directory and leaves
     * files and non-empty folders in place.
     */
    public static void deleteFolderFromStorage(Context context) {
        String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files";

        File folder = new File(PATH);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                // Deletes leading empty folders other than the temp download folder, stopping at
                // the first entry that is a plain file, that folder or a non-empty folder
                for (int j = 0; j < files.length && files[j].isDirectory() && files[j].listFiles().length <= 0
                        && !files[j].getName().equals("Animated_Zip_Temp"); j++) {
                    // Which folders count as leading depends on the order listFiles returns.
                    files[j].delete();
                }
            }
        }
    }
}
