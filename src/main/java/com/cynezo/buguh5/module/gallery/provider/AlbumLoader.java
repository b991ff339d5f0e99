/*
 * Groups the device's external images into albums by reading MediaStore image rows and bucketing
 * them by folder id. One shared instance is reached through getInstance. loadAlbums keeps no state
 * between calls and builds a fresh list each time. Each row's bucket id selects or creates an
 * AlbumFolder through a SparseArray. A separate list keeps the folders in the order their first
 * image appears in the cursor.
 */
package com.cynezo.buguh5.module.gallery.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.cynezo.buguh5.module.gallery.model.AlbumFolder;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoader {

    private static AlbumLoader instance =new AlbumLoader();

    private AlbumLoader(){

    }

    /**
     * Column order fixes the indexes read in loadAlbums: 0 bucket id, 1 bucket name, 2 media id, 3
     * file name, 4 file path.
     */
    private static String[] PROJECTION={
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
    };

    public static AlbumLoader getInstance() {
        return instance;
    }


    public static final String TAG=AlbumLoader.class.getSimpleName();

    public List<AlbumFolder> loadAlbums(Context context){

        List<AlbumFolder> folders=new ArrayList<>();


        // This can return null (no media provider), in which case the list stays empty.
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION);

        SparseArray<AlbumFolder> albumArray=new SparseArray<>();

        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            // The lookup key and the folder id are the absolute value of the bucket id, so -7
            // becomes 7.
            int bucketId = Math.abs(cursor.getInt(0));
            String folderName = cursor.getString(1);

            int mediaId=cursor.getInt(2);
            String name=cursor.getString(3);
            String path = cursor.getString(4);

            // The SparseArray finds the folder already made for this bucket. The folders list
            // keeps first-seen order, which the key-sorted SparseArray would not.
            AlbumFolder folder = albumArray.get(bucketId);
            if (folder == null) {
                /**
                 *  新相册
                 */
                folder = new AlbumFolder();

                albumArray.put(bucketId,folder);
                folders.add(folder);
            }
            // Id and name are set on every row, so each folder ends up with the values from its
            // bucket's last row.
            folder.setId(bucketId);
            folder.setName(folderName);

            folder.addAlbumPhoto(new GalleryImage(mediaId,name,path));
        }
        cursor.close();
        return folders;
    }
}
