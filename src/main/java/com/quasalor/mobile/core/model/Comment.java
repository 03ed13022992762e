/*
 * Holds a comment as the comments API returns it; the author's id comes from JSON, and the
 * matching VkUser is set afterwards.
 */
package com.quasalor.mobile.core.model;

/**
 * A comment on a film, written by a VK user; the author is attached after users.get.
 */
public class Comment {

    private long authorId;

    private String text;

    private String date;

    /**
     * transient keeps Gson from reading it, so it stays null until setAuthor.
     */
    private transient VkUser author;

    public long getAuthorId() {
        return authorId;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public VkUser getAuthor() {
        return author;
    }

    public void setAuthor(VkUser author) {
        this.author = author;
    }
}
