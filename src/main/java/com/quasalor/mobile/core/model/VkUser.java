/*
 * Holds a VK user read by Gson; the underscore policy maps first_name and last_name onto firstName
 * and lastName.
 */
package com.quasalor.mobile.core.model;

/**
 * A VK user as users.get gives it, with the "photo" field.
 */
public class VkUser {

    private long id;

    private String firstName;

    private String lastName;

    private String photo;

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }
}
