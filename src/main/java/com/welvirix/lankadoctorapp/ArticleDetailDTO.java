/*
 * Holds one article's fields (id, description, title, image, date and featured) through setters
 * and getters. Only id, description, title and image can be read back; date and featured have
 * setters only, so nothing shown reads them.
 */
package com.welvirix.lankadoctorapp;

public class ArticleDetailDTO {

    private int id;
    private String discription;
    private String title;
    private String image;
    private String date;
    private String featured;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }
}
