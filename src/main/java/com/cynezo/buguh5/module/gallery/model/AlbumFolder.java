/*
 * Holds one album: its id, name and its photos in the order they were added. AlbumLoader creates
 * one per media bucket and appends each of that bucket's images as it walks the query cursor.
 */
package com.cynezo.buguh5.module.gallery.model;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolder {
    private int id;
    private String name;
    private List<GalleryImage> albumPhotos=new ArrayList<>();

    public List<GalleryImage> getAlbumPhotos() {
        return albumPhotos;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void addAlbumPhoto(GalleryImage photo){
        albumPhotos.add(photo);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The cover is the first photo added. AlbumLoader adds a photo right after creating each
     * folder, so its folders are never empty.
     */
    public GalleryImage getCover(){
        return albumPhotos==null?null:albumPhotos.get(0);
    }

    @Override
    public String toString() {
        return "AlbumFolder{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", albumPhotos=" + albumPhotos.size() +
                '}';
    }
}
