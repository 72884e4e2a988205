/*
 * Describes an image folder; equality and hashing use only its path and ignore case.
 */
package com.vellatix.hyitong.distribution.model;

import java.io.Serializable;
import java.util.List;

public class FolderModel implements Serializable {
    public String path;
    public String name;
    public List<ImageModel> images;
    public ImageModel cover;

    /**
     * A non-FolderModel argument throws ClassCastException inside the try; the exception is
     * printed, and Object.equals then decides by identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            FolderModel other = (FolderModel) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            // Upper-casing and then lower-casing each char mirrors equalsIgnoreCase, so "Ab" and
            // "aB" both hash to 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }
}
