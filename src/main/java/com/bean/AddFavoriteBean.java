/*
 * Holds a user id and an int favorite flag in public fields.
 */
package com.bean;

public class AddFavoriteBean {

    /**
     * userId : 1
     * isFavorite : 1
     */
    public int userId;
    public int isFavorite;
}
